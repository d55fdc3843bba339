// Plain stand-in for an ENOVIA server command: runs the COLLAB_ENOV* commands on workspaces and briefcases
// kept in memory, one store per JVM, and looks members up among the people of ENOVIAuthentication.
package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ENOVIClientCommand {
	private static Vector workspaces = new Vector();
	private static Vector briefcases = new Vector();
	private static Hashtable statuses = new Hashtable(); // "<briefcase id>/<user>" -> status
	private static int lastId = 0;

	private String name;
	private ENOVILogonToken token;
	private Hashtable parameters = new Hashtable();
	private Hashtable results = new Hashtable();

	public ENOVIClientCommand(String name, ENOVILogonToken token) {
		this.name = name;
		this.token = token;
	}

	public String getCommandName() {
		return name;
	}

	public void setParameter(String key, String value) {
		keep(key, value);
	}

	public void setParameter(String key, int value) {
		keep(key, Integer.valueOf(value));
	}

	public void setParameter(String key, String[] values) {
		keep(key, values);
	}

	// A null parameter is no parameter: an update leaves that value.
	private void keep(String key, Object value) {
		if (value == null)
			parameters.remove(key);
		else
			parameters.put(key, value);
	}

	public String getStringResult(String key) {
		return (String) results.get(key);
	}

	public String[] getStringResults(String key) {
		return (String[]) results.get(key);
	}

	public Integer getIntegerResult(String key) {
		return (Integer) results.get(key);
	}

	public boolean execute() {
		if (token == null || !token.valid)
			return false;
		synchronized (workspaces) {
			return run();
		}
	}

	private static Hashtable find(Vector store, Object id) {
		for (int i = 0; i < store.size(); i++) {
			Hashtable record = (Hashtable) store.elementAt(i);
			if (record.get("V_ID").equals(id))
				return record;
		}
		return null;
	}

	private boolean run() {
		String user = token.person[0];
		Vector store = name.indexOf("Workspace") > 0 || "Workspace".equals(parameters.get("type")) ? workspaces : briefcases;
		Hashtable record = find(store, parameters.get(name.endsWith("Status") ? "V_Briefcase" : "V_ID"));
		if (name.equals("COLLAB_ENOVCreateWorkspace") || name.equals("COLLAB_ENOVCreateBriefcase")) {
			if (store == briefcases && find(workspaces, parameters.get("V_Workspace")) == null)
				return false;
			record = new Hashtable(parameters);
			record.put("V_ID", "" + (++lastId));
			record.put("V_CreationDate", new Date().toString());
			if (store == briefcases) {
				record.put("V_Creator", user);
				record.put("V_ModifDate", record.get("V_CreationDate"));
			}
			store.add(record);
			results.put("V_ID", record.get("V_ID"));
		} else if (name.equals("COLLAB_ENOVListWorkspaces") || name.equals("COLLAB_ENOVListBriefcases")) {
			int count = 0;
			for (int i = 0; i < store.size(); i++) {
				record = (Hashtable) store.elementAt(i);
				if (store == briefcases && !record.get("V_Workspace").equals(parameters.get("V_Workspace")))
					continue;
				count++;
				for (Enumeration keys = record.keys(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					results.put(key + "_" + count, record.get(key));
				}
				if (store == briefcases) {
					Object status = statuses.get(record.get("V_ID") + "/" + user);
					results.put("V_Status_" + count, status == null ? "" : status);
				}
			}
			results.put(store == workspaces ? "WS_Number" : "BF_Number", Integer.valueOf(count));
		} else if (name.equals("COLLAB_ENOVQueryPOMembers")) {
			int column = ((Integer) parameters.get("Attribute")).intValue();
			if (column < 0 || column > 5 || !"EQUAL".equals(parameters.get("Operator")))
				return false;
			Vector people = ENOVIAuthentication.people();
			String[] header = (String[]) people.elementAt(0);
			int count = 0;
			for (int i = 1; i < people.size(); i++) {
				String[] person = (String[]) people.elementAt(i);
				if (!person[column].equals(parameters.get("Operand")))
					continue;
				count++;
				for (int c = 0; c <= 5; c++)
					results.put(header[c] + "_" + count, person[c]);
			}
			results.put("Members_Number", Integer.valueOf(count));
		} else if (record == null) {
			return false;
		} else if (name.equals("COLLAB_ENOVUpdateWorkspace") || name.equals("COLLAB_ENOVUpdateBriefcase")) {
			record.putAll(parameters);
		} else if (name.equals("COLLAB_ENOVUpdateBriefcaseStatus")) {
			statuses.put(record.get("V_ID") + "/" + parameters.get("V_User"), parameters.get("V_Status"));
		} else if (name.equals("COLLAB_ENOVRemoveObject")) {
			store.remove(record);
		} else {
			return false;
		}
		return true;
	}
}
