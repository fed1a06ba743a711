/*
 * An immutable holder for one backup row's four text columns, written by insertData and built by
 * GetBackupItem.
 */
package obvimex.dbhelper;

public class BackupItem {
	public final String t_id;
	public final String t_name;
	public final String t_column;
	public final String t_data;
	
	public BackupItem(String id, String name, String column, String data) {
		super();
		this.t_id = id;
		this.t_name = name;
		this.t_column = column;
		this.t_data = data;
	}
	
}
