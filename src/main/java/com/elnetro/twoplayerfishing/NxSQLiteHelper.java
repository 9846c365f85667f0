/*
 * Creates the settings database on first run as a tag/value table, seeds it with a random id and
 * default sound, vibrate and last-play values, and marks the game as a fresh install. onUpgrade
 * does nothing, so a version bump keeps the existing rows as they are.
 */
package com.elnetro.twoplayerfishing;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

public class NxSQLiteHelper extends SQLiteOpenHelper
{
	private final Game mGame;

	public NxSQLiteHelper(final Game pGame, final String pDBName, final SQLiteDatabase.CursorFactory pFactory, final int pVersion)
	{
		super(pGame, pDBName, pFactory, pVersion);
		
		this.mGame = pGame;
	}

	public void onCreate(final SQLiteDatabase pDB)
	{
		// Every value is stored as text, including the '1' and '0' flags, so readers have to parse
		// them.
		pDB.execSQL("create table if not exists nxsettings (_id integer primary key autoincrement, tag text not null, value text not null)");

		// A new random id is generated each time the database itself is created.
		pDB.execSQL("insert into nxsettings (tag, value) values ('uuid', '" + UUID.randomUUID().toString() + "')");		
		pDB.execSQL("insert into nxsettings (tag, value) values ('sound', '1')");
		pDB.execSQL("insert into nxsettings (tag, value) values ('vibrate', '1')");
		pDB.execSQL("insert into nxsettings (tag, value) values ('lastplay', '0')");

		// tell the system that we just install first time...
		mGame.setInstallType(Game.InstallType.INSTALL);
	}

	public void onUpgrade(final SQLiteDatabase pDB, final int pOldVersion, final int pNewVersion)
	{
	}
}
