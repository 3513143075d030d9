package com.elvinex.pkcs11.provider.cipher;

import com.elvinex.jcrypto.provider.JCEAuthenticator;
import com.elvinex.jcrypto.provider.crypto.padding.PKCS1;
import com.elvinex.jcrypto.provider.crypto.padding.PKCS5;
import com.elvinex.jcrypto.provider.crypto.padding.Padding;
import com.elvinex.jcrypto.utils.ByteArray;
import com.elvinex.jcrypto.utils.Utils;
import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckSecretKey;
import com.elvinex.jcryptoki.Parameter.ckByteArrayParam;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Query.ckMechanismInfo;
import com.elvinex.jcryptoki.Templates.ckObjectTemplate;
import com.elvinex.jcryptoki.Templates.ckTemplate;
import com.elvinex.jcryptoki.ckObjectGenerator;
import com.elvinex.jcryptoki.ckSession;
import com.elvinex.jcryptoki.ckTokenMechanisms;
import com.elvinex.pkcs11.exception.PKCS11RuntimeException;
import com.elvinex.pkcs11.provider.JCRYPTO_PKCS11;
import com.elvinex.pkcs11.provider.PKCS11_SecretKeySpec;
import com.elvinex.pkcs11.provider.session.pkcs11Session;

import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

/**
 * This is the base class for the DES and triple DES ciphers. Data goes to the token only in whole
 * 8-byte blocks, and up to 7 bytes wait in buffer between calls. Mechanisms are named
 * CKM_<algorithm>_<mode>, with _PAD added when the token does the padding.
 */
class PKCS11SymmCipher extends CipherSpi
{

	boolean debug = false;

	//Private static final variables
	private static final int MAX_OUTPUT_SIZE = 2048;
	private static final String NULL_PADDING_NAME = "NULL";	//$NON-NLS-1$
	private static final String CBC_MODE_NAME = "CBC";	//$NON-NLS-1$ 
	private static final String MECHANISM_PREFIX = "CKM_";	//$NON-NLS-1$
	private static final String PAD_SUFFIX = "_PAD";	//$NON-NLS-1$
	private static final String SEPARATOR = "_";		//$NON-NLS-1$

	//Private members
	private pkcs11Session provSession;
	private ckSession tokenSession;
	private ckMechanism mechanism;
	private ckTokenMechanisms supportedMechanisms;
	private ckSecretKey secretKey;
	/**
	 * This is true only when init created the key on the token from raw bytes. Such a key is
	 * destroyed at the next init.
	 */
	private boolean keyImported = false;
	int bufferLength = 0;
	/**
	 * The buffer holds at most BLOCK_SIZE - 1 = 7 bytes: input that has not yet filled a block.
	 * bufferLength counts them.
	 */
	byte buffer[] = new byte[7];
	String mechanismName;

	//Modifiable at construction time
	private String algorithm;
	private String mode = CBC_MODE_NAME; //By default
	private String padding = NULL_PADDING_NAME; //By default.

	//Modifiable at init
	protected byte[] iv;
	protected AlgorithmParameterSpec paramSpec;
	protected int opMode = javax.crypto.Cipher.ENCRYPT_MODE; //By default
	protected Padding padder;

	//Static variables - unlikely to change ever
	private static final Padding nullPadding = null;
	private static final int BLOCK_SIZE = 8;

	/**
	 * 	Constructor for PKCS11SymmCipher
	 * 
	 *  @param algorithm the algorithm to be used.  For example "DES", "DES3" etc!
	 */
	public PKCS11SymmCipher(String algorithm) throws InstantiationException {

		// The integrity check runs before any session is taken, so a failure here leaves nothing
		// to release.
		JCEAuthenticator.AuthenticateJCEAndTestSelfIntegrity(this.getClass());

		// In order to debug this cipher you have to set the system property
		// KeyTools.PKCS11.DebugCipher to any value. By default, it doesn't exist.
		debug = System.getProperty("KeyTools.PKCS11.DebugCipher") != null; //$NON-NLS-1$

		this.algorithm = algorithm;
		try {
			provSession =
				((JCRYPTO_PKCS11) Security.getProvider("JCRYPTO_PKCS11")).getCurrentSession(); //$NON-NLS-1$
			tokenSession = provSession.getckSession();
			// The supported mechanisms are read once and reused by every init of this cipher.
			supportedMechanisms = provSession.getckToken().getMechanisms();
		} catch (Exception ex) {
			throw new InstantiationException(
				"Unable to instaniate a PKCS#11 DES Cipher, exception message is: " //$NON-NLS-1$
					+ ex.toString());
		}
	}

	/**
	 * Empty the buffer used during updates.
	 */
	private void clearBuffer()
	{
		// The bytes are zeroed as well as the count, so old input does not stay in the buffer.
		bufferLength = 0;
		buffer[0] = 0;
		buffer[1] = 0;
		buffer[2] = 0;
		buffer[3] = 0;
		buffer[4] = 0;
		buffer[5] = 0;
		buffer[6] = 0;
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineDoFinal(byte[], int, int)
	 */
	protected byte[] engineDoFinal(byte[] inputBuffer, int offset, int inputLength)
		throws IllegalBlockSizeException {
			
		ByteArray output = new ByteArray();
		
			
		try {
			byte[] update = null;
			// Whole blocks go to the token through engineUpdate; any tail stays in buffer for the
			// padding step below.
			if (inputLength != 0) {				
				update = engineUpdate(inputBuffer, offset, inputLength);				
				if (update != null)
					output.append(update);
			}
			
						
			// PKCS#5 padding adds a whole block when the data ends on a block boundary
			if (bufferLength != 0 || (padder instanceof PKCS5 && opMode == javax.crypto.Cipher.ENCRYPT_MODE)) {
				if (padder == nullPadding || padder instanceof PKCS1) {					
					int length = bufferLength;
					// The partial block goes to the token as it is: a _PAD mechanism pads it, another refuses it
					byte extraBlock[] = new byte[(padder == null) ? length : BLOCK_SIZE];
					System.arraycopy(buffer, 0, extraBlock, 0, length);
					clearBuffer();
					if (padder == null)
						update = (opMode == javax.crypto.Cipher.ENCRYPT_MODE) ? secretKey.encryptUpdate(extraBlock) : secretKey.decryptUpdate(extraBlock);
					else
						update = engineUpdate(extraBlock, 0, BLOCK_SIZE);
										
					if (update != null)
						output.append(update);
				} else if (padder instanceof PKCS5) {					
					// Here the Java side pads the tail. For example, 5 bytes left get 3 pad bytes
					// of value 3. With 0 bytes left, a whole block of padding is still produced.
					int length = bufferLength;
					byte lastBlock[] = new byte[BLOCK_SIZE];
					System.arraycopy(buffer, 0, lastBlock, 0, length);
					clearBuffer();
					byte padded[] = new byte[0];
					try {
						padded = padder.pad(lastBlock, length);
					} catch (BadPaddingException bex) {
						bex.printStackTrace();						
						throw new IllegalBlockSizeException(bex.toString());
					}
					byte[] enc = engineUpdate(padded, 0, padded.length);
					logBlocks(inputBuffer, padded);
					if (enc != null)
						output.append(enc);
				}				
			}

			byte[] finalBlock = null;
			if (opMode == javax.crypto.Cipher.ENCRYPT_MODE){
				// Final output from the token is appended after the padded blocks.
				finalBlock = secretKey.encryptFinal();
				// The cipher is left as init left it, ready for the next message
				secretKey.encryptInit(mechanism);
			}else if (opMode == javax.crypto.Cipher.DECRYPT_MODE){
				finalBlock = secretKey.decryptFinal();			
				// Decrypt is likewise started again with the same mechanism and IV.
				secretKey.decryptInit(mechanism);
			}

			if (finalBlock != null)
				output.append(finalBlock);

		} catch (ckException ex) {
			throw new IllegalBlockSizeException(ex.toString());
		}
			
		// An empty result is returned as an empty array, never null.
		if ((output==null) || (output.getLength()==0))
		   return new byte[0];
		   
		// Java-side unpadding happens only on decrypt with a Java padder and a PKCS#5 name. When
		// the token's _PAD mechanism pads, padder is null and the token removes the padding
		// itself.
		if (opMode == javax.crypto.Cipher.DECRYPT_MODE && padder != null  ){
			if( (padding.equalsIgnoreCase("PKCS5") || padding.equalsIgnoreCase("PKCS#5") || padding.equalsIgnoreCase("PKCS5Padding") ) ) {
				
				Padding unpadder = new PKCS5();
				
				byte [] data;

				try {
					data = unpadder.unpad(output.getBytes());
				} catch (BadPaddingException ex){
					throw new IllegalBlockSizeException(ex.toString());
				}
				return data;	
			}
		} 				
		return output.getBytes();


	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineDoFinal(byte[], int, int, byte[], int)
	 */
	protected int engineDoFinal(
		byte[] inputBuffer,
		int inputOffset,
		int inputLength,
		byte[] outputBuffer,
		int outputOffset)
		throws ShortBufferException, IllegalBlockSizeException {
			
		// The whole result is computed before the space check. On ShortBufferException the cipher
		// has therefore already been finalised and started again.
		byte[] result = engineDoFinal(inputBuffer, inputOffset, inputLength);
		
		if (result.length > outputBuffer.length - outputOffset) {
			throw new ShortBufferException(
				"The buffer supplied was too short.  It had " + (outputBuffer.length - outputOffset) + " bytes free.  The engine required " + result.length);
		}
		
		System.arraycopy(result, 0, outputBuffer, outputOffset, result.length);
		
		return result.length;
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineGetBlockSize()
	 */
	public int engineGetBlockSize() {
		return BLOCK_SIZE;
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineGetIV()
	 */
	public byte[] engineGetIV() {
		// Precondition: engineInit has run, because iv is set only there. The caller gets a copy.
		return iv.clone();
	}

	/**
	 * Return the keytype for the specified key! however the default impl is
         * to return a java key type of RAW - so it could be sent up to the
         * card!
	 * @param key the key
	 * @return the type of key
	 */

	protected int keyType(Key key) {
						
		// This always returns 1, whatever the key.
		return 1; // RAW key type
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineGetOutputSize(int)
	 */
	protected int engineGetOutputSize(int inputLength) {
		return Math.max(MAX_OUTPUT_SIZE, bufferLength + inputLength + BLOCK_SIZE);
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineGetParameters()
	 */
	protected AlgorithmParameters engineGetParameters() {
		//TODO -- Need to determine what to do here!
		return null;
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineInit(int, java.security.Key, java.security.AlgorithmParameters, java.security.SecureRandom)
	 */
	protected void engineInit(
		int opmode,
		Key key,
		AlgorithmParameters params,
		SecureRandom random)
		throws InvalidKeyException {
		// The given AlgorithmParameters are not used; init goes on as if no parameters were given.
		engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineInit(int, java.security.Key, java.security.SecureRandom)
	 */
	protected void engineInit(
		int opmode,
		Key key,
		SecureRandom random)
		throws InvalidKeyException {
		engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineInit(int, java.security.Key, java.security.spec.AlgorithmParameterSpec, java.security.SecureRandom)
	 */
	protected void engineInit(
		int opmode,
		Key key,
		AlgorithmParameterSpec params,
		SecureRandom random)
		throws InvalidKeyException {
			
		// opMode is set first because the IV choice and the token init below depend on it.
		this.opMode = opmode;

		// A key imported for the previous init is not needed any more; a key given now is the
		// caller's own unless it is imported below.
		if (keyImported) {
			try {
				// A failure to destroy is ignored, and the flag is cleared either way.
				secretKey.destroy();
			} catch (ckException ex)//try and tidy up - key wont be valid anyway after this op.
			{
			}
			keyImported = false;
		}

		//Extract (UnWrap) the key Spec
		if (key instanceof PKCS11_SecretKeySpec) {

			PKCS11_SecretKeySpec pkcs11Key = (PKCS11_SecretKeySpec)key;
			this.secretKey = pkcs11Key.getKey();
			
		} else {

			// The length of the raw key decides its type. For example, a 24-byte key is imported
			// as CKK_DES3. Any length other than 8, 16 or 24 is rejected.
			byte[] keyValue = key.getEncoded();
			//Build template and set type depending on what type we want to import this key as.
			
			ckObjectTemplate keyTemplate = new ckObjectTemplate();
			ckTemplate template = keyTemplate.getTemplate();

			keyTemplate.addClass(4); // CKO_SECRET_KEY

			if (keyValue.length == 8) {
				//DES
				template.add(256, 19); // CKA_KEY_TYPE = CKK_DES
			} else if (keyValue.length == 16) {
				template.add(256, 20); // CKA_KEY_TYPE = CKK_DES2
			} else if (keyValue.length == 24) {
				template.add(256, 21); // CKA_KEY_TYPE = CKK_DES3
			} else {
				throw new InvalidKeyException("Unsupported key type :" + key);	//$NON-NLS-1$
			}
			
			template.add(1, false);  // CKA_TOKEN: session key
			template.add(2, true);   // CKA_PRIVATE
			
			template.add(260, true); // CKA_ENCRYPT
			template.add(261, true); // CKA_DECRYPT
			template.add(354, true); // CKA_EXTRACTABLE
			template.add(368, true); // CKA_MODIFIABLE

			// on a Luna card the key is created sensitive
			boolean isLuna = false;			
			try {
				isLuna = provSession.getckToken().isLuna();
			} catch(ckException ex) {}
			if (isLuna) {
				template.add(259, true);  // CKA_SENSITIVE
			} else {
				template.add(259, false); // CKA_SENSITIVE
			}
						
			template.add(17, keyValue); // CKA_VALUE

			//Create it based on the given template.
			ckObjectGenerator gen = tokenSession.getObjectGenerator();
			try {
				secretKey = (ckSecretKey)gen.create(keyTemplate);
				// The flag is set only after create succeeds, so a failed import leaves nothing to
				// destroy.
				keyImported = true;
			} catch (ckException ex) {
				throw new InvalidKeyException(
					"Unable to export given session key to PKCS#11 device <"
						+ ex
						+ ">");
			}
		}

		//Goal is to share sessions between multiple cipher objects.
		secretKey.setSession(tokenSession);
		
		try {
			// selectMechanism must run first: it sets mechanismName, and selectPadding builds on
			// that name.
			selectMechanism();
			selectPadding();
		} catch (Exception ex) {
			throw new InvalidKeyException(ex.getMessage());
		}

		//Create the parameter spec to hold the given or generated IV
		if (params == null) {
			// With no parameters, encrypt gets 8 random bytes as its IV. Decrypt keeps the bytes
			// as allocated, so the caller must pass the IV used for encryption.
			byte randomData[] = new byte[BLOCK_SIZE];
			if (opmode == javax.crypto.Cipher.ENCRYPT_MODE) {
				random.nextBytes(randomData);
			}
			params = new IvParameterSpec(randomData);
		}
		paramSpec = params;
		// params must be an IvParameterSpec; any other spec throws ClassCastException here.
		iv = ((IvParameterSpec) params).getIV();

		// The IV is attached only after selection, because selectMechanism and selectPadding build
		// the mechanism without a parameter.
		mechanism = new ckMechanism(mechanism.type(), new ckByteArrayParam(this.iv));
		
		try {
			// Modes other than encrypt and decrypt start nothing on the token.
			if (opMode == javax.crypto.Cipher.ENCRYPT_MODE){
				secretKey.encryptInit(mechanism);
			}

			if  (opMode == javax.crypto.Cipher.DECRYPT_MODE){
				secretKey.decryptInit(mechanism);
			}
		} catch (ckException k) {
			throw new InvalidKeyException(k.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineSetMode(java.lang.String)
	 */
	protected void engineSetMode(String mode)
		throws NoSuchAlgorithmException {
		//TODO Confirm that this leaves it in the correct state? 
		//Note if this method is never called CBC is used by default.
		//Default value is set in the members.
		this.mode = mode;
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineSetPadding(java.lang.String)
	 */
	protected void engineSetPadding(String padding)
		throws NoSuchPaddingException {
		//TODO Confirm that this leaves it in the correct state? 
		//Note if this method is never called NULL is used by default.
		this.padding = padding;
		
	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineUpdate(byte[], int, int)
	 */
	protected byte[] engineUpdate(byte[] inputBuffer, int offset, int inputLength) {
		// Null or empty input returns null and leaves the buffer untouched.
		if (inputLength == 0 || inputBuffer == null || inputBuffer.length == 0)
			return null;
		byte[] outputBuffer = null;
		// For example, 3 buffered bytes plus 10 new bytes make 13: 8 are sent now and 5 are kept.
		int size = bufferLength + inputLength;
		int remainder = size % engineGetBlockSize();
		// For example, 3 buffered bytes plus 5 new bytes make 8: all of it is sent and the buffer
		// empties.
		if (remainder == 0) {
			//If there is no remainder we can just concat the data and remove the input buffer
			outputBuffer = new byte[size];
			System.arraycopy(buffer, 0, outputBuffer, 0, bufferLength);
			System.arraycopy(
				inputBuffer,
				offset,
				outputBuffer,
				bufferLength,
				size - bufferLength);
			clearBuffer();
		} else if (size < BLOCK_SIZE) {
			//Less than a block in all: the input just joins the buffer
			System.arraycopy(inputBuffer, offset, buffer, bufferLength, inputLength);
			bufferLength = size;
			return null;
		} else {
			// Only whole blocks are processed now; the remainder is kept
			// in the buffer for the next call.
 			size = size - remainder;

			//First copy and clear our current buffer and concat the two inputs
			outputBuffer = new byte[size];
			System.arraycopy(
				buffer, 
				0,
				outputBuffer,
				0, bufferLength);
				
			System.arraycopy(
				inputBuffer,
				offset,
				outputBuffer,
				bufferLength,
				size - bufferLength);

			//Then empty our buffer 
			clearBuffer();
			
			//Finally grab the remainder.
			System.arraycopy(
				inputBuffer,
				offset + inputLength - remainder,
				buffer,
				0,
				remainder);
			bufferLength = remainder;
		}

		logBlocks(inputBuffer, outputBuffer);

		/**
		* Now we have an outputBuffer that is a multiple of BLOCK_SIZE
		* then delegate to the PKCS#11 operations!
		*/
		
		if (outputBuffer != null && outputBuffer.length != 0) {
			try {
				if (opMode == javax.crypto.Cipher.ENCRYPT_MODE) {
					return secretKey.encryptUpdate(outputBuffer);
				} else if (opMode == javax.crypto.Cipher.DECRYPT_MODE) {
					return secretKey.decryptUpdate(outputBuffer);
				}
			} catch (ckException cke) {
			//Only runtime exceptions may be thrown from this method, so the token's error goes out as one.
				throw new PKCS11RuntimeException("Call to C_EncryptUpdate() or C_DecryptUpdate() failed", cke);
			}
		}

		// This is reached only when the mode is neither encrypt nor decrypt.
		return null;

	}

	/* (non-Javadoc)
	 * @see javax.crypto.CipherSpi#engineUpdate(byte[], int, int, byte[], int)
	 */
	protected int engineUpdate(
		byte[] inputBuffer,
		int inputOffset,
		int inputLength,
		byte[] outputBuffer,
		int outputOffset)
		throws ShortBufferException {
		byte[] result = engineUpdate(inputBuffer, inputOffset, inputLength);

		// A null result means the input was only buffered, so 0 bytes are written.
		if (result == null)
			return 0;
		int resultLen = result.length;
		// The space check comes after engineUpdate. If it fails, the input has already been
		// consumed or buffered.
		if (outputBuffer.length < resultLen + outputOffset) {
			throw new ShortBufferException(
				"Required "
					+ resultLen
					+ " bytes, only "
					+ (outputBuffer.length - outputOffset)
					+ " available.");
		}

		System.arraycopy(result, 0, outputBuffer, outputOffset, resultLen);
		return resultLen;
	}

	/**
	 * This method should return the PKCS#11 Mechanism that corresponds to the required algomode etc.
	 * Values to be set directly onto member variables since they are not created locally and delivered
	 */
	private void selectMechanism() throws NoSuchAlgorithmException {

		//Setup mechanism and ensure we can support the given algorithm at all.
		//Check CKMValue, see if it can be generated, if not and it is passed CKM_XXX_YYY then retry with CKM_XXX_YYY_PAD
		mechanismName =
			MECHANISM_PREFIX + algorithm + SEPARATOR + mode; //No padded suffix initially.
						
		// It is an error only when neither the plain name nor the _PAD name is supported.
		// mechanismName keeps the plain name either way.
		if (!this
			.supportedMechanisms
			.isSupported(ckMechanismInfo.getCKMValue(mechanismName))) {
			if (!this.supportedMechanisms.isSupported(
				ckMechanismInfo.getCKMValue(mechanismName + PAD_SUFFIX))) {
				throw new NoSuchAlgorithmException(
					"Neither "
						+ mechanismName
						+ " nor "
						+ mechanismName
						+ PAD_SUFFIX
						+ " are available");
			} else {
				//Otherwise the padded mechanism is available
				mechanism =
					new ckMechanism(
						ckMechanismInfo.getCKMValue(mechanismName + PAD_SUFFIX),
						null);
						
			}
		}
					
		mechanism =
				new ckMechanism(
					ckMechanismInfo.getCKMValue(mechanismName),
					null);
	}

	/**
	 * If PKCS#5 padding is asked for and the PKCS#11 layer supports padding via the current mechanism then use that
	 * otherwise rely on the Java-side Padding class.  
	 */
	private void selectPadding()
		throws NoSuchPaddingException, NoSuchAlgorithmException {

		//Now we can sort out the padding
		String paddedName = mechanismName + PAD_SUFFIX;
		// Three spellings select PKCS#5. Any other name except "NULL" is rejected below.
		boolean pkcs5 = padding.equalsIgnoreCase("PKCS5") || padding.equalsIgnoreCase("PKCS#5") || padding.equalsIgnoreCase("PKCS5Padding");
		// When the token pads, padder is null, so doFinal adds and strips no padding on the Java
		// side.
		if (pkcs5 && supportedMechanisms.isSupported(
			ckMechanismInfo.getCKMValue(paddedName))) {
			
			//PKCS#5 padding is asked for and the token pads, so its padded mechanism is used.
			padder = null;
			mechanism = 
				new ckMechanism(
					ckMechanismInfo.getCKMValue(paddedName),
					null);
			
		} else {
									
			mechanism = 
				new ckMechanism(
					ckMechanismInfo.getCKMValue(mechanismName),
					null);
			
			if(pkcs5) {
				// ECB is rejected only with Java-side PKCS#5, which is used only when the token
				// lacks the _PAD mechanism.
				if (mode.equalsIgnoreCase("ECB")){
					throw new NoSuchPaddingException("ECB with PKCS#5 Padding is an invalid combination");
				}
				padder = Padding.getInstance("PKCS#5");
				
			} else if (padding.equalsIgnoreCase(NULL_PADDING_NAME)) {
				padder = Padding.getInstance(NULL_PADDING_NAME);
			} else {
				throw new NoSuchPaddingException("Only PKCS#5 or NULL padding supported");
			}
		}
	}
	
	/**
	 * Output appears only when KeyTools.PKCS11.DebugCipher was set at construction. The buffer,
	 * the input and the output bytes then go to standard output.
	 */
	private void logBlocks(byte[] input,byte[] output){
		if(debug){
			System.out.println("["+Utils.toByteString(buffer)+"][" + Utils.toByteString(input)+"]["+Utils.toByteString(output)+"]");		
		}
	}
}
