// Stand-in for the CAT system framework's settings: reads the Java properties file
// <setting>.CATSettings in the folder named by the environment's CATUserSettingPath.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class CATSetting {
	private CATEnvironment env;

	public CATSetting(CATEnvironment env, boolean admin) {
		this.env = env;
	}

	public String getString(String setting, String key, String defaultValue) {
		Properties properties = new Properties();
		File file = new File(env.getValue("CATUserSettingPath", "."), setting + ".CATSettings");
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			return defaultValue;
		}
		return properties.getProperty(key, defaultValue);
	}
}
