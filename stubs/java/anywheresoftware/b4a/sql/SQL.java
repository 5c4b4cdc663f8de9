// Stand-in for the BASIC runtime's SQL library (not served by any registry): an SQLite database file
// through android.database.sqlite; values are always bound as parameters.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.objects.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
	/** Opens the file, closing the database opened before. */
	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		Close();
		setObject(SQLiteDatabase.openDatabase(new File(dir, fileName).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0)));
	}

	public void ExecNonQuery(String statement) {
		getObject().execSQL(statement);
	}

	/** Runs statement with args bound to its ? parameters (byte[] as BLOB). */
	public void ExecNonQuery2(String statement, List args) {
		getObject().execSQL(statement, args.getObject().toArray());
	}

	/** The first column of the first row as bytes, null when there is no row or the value is NULL. */
	public byte[] ExecQuerySingleBlob2(String query, String[] args) {
		Cursor c = getObject().rawQuery(query, args);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getBlob(0) : null;
		} finally {
			c.close();
		}
	}

	public void Close() {
		if (IsInitialized())
			getObject().close();
		setObject(null);
	}
}
