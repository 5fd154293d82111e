/*
 * Builds a PasswordSecurityService from a DefaultMasterKey that it loads and instantiates by class
 * name; each call makes a new one and stores it in the static field. Load errors are printed.
 */
package application.util;

public abstract class SecurityServiceFactory {

	private SecurityServiceFactory() {
	}

	private static PasswordSecurityService passwordSecurityService = null;

	public static PasswordSecurityService getPasswordSecurityService() {
		MasterKey masterKey = null;
		try {
			Class masterKeyClass = Class.forName("application.util.DefaultMasterKey");
			masterKey = (MasterKey) masterKeyClass.newInstance();

		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
		}
		passwordSecurityService = new PasswordSecurityService(masterKey);
		return passwordSecurityService;
	}

}
