/*
 * Wraps a Jasypt password-based string encryptor whose password is set once from a MasterKey in
 * the constructor; encrypt and decrypt delegate to it, so text only decrypts with the same key.
 */
package application.util;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

public class PasswordSecurityService {

	private StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();

	public PasswordSecurityService(MasterKey masterKey) {
		encryptor.setPassword(masterKey.getMasterKey());
	}

	public String encrypt(String plainText) {
		return encryptor.encrypt(plainText);
	}

	public String decrypt(String encryptedPassword) {
		return encryptor.decrypt(encryptedPassword);
	}

}
