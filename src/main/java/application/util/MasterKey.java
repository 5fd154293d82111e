/*
 * Supplies the master password that PasswordSecurityService gives its encryptor.
 */
package application.util;

public interface MasterKey {
	   public String getMasterKey();

	}
