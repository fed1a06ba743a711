/*
 * Constant names for the backup table and, in the nested Backup class, its four columns.
 */
package obvimex.dbhelper;

public class NTable {
	public static final String TABLE_BACKUP = "backup";
	public class Backup{
		public static final String T_ID 		=	"t_id";
		public static final String T_NAME 		=	"t_name";
		public static final String T_COLUMN 	=	"t_column";
		public static final String T_DATA 		=	"t_data";
	}
}
