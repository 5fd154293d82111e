/*
 * Fixed master key that SecurityServiceFactory loads by class name.
 */
package application.util;

public class DefaultMasterKey implements MasterKey{
	   public String getMasterKey() { return "<master-key>"; }

	}
