/*
 * Sets up the app's local SQLite store: string constants hold the CREATE TABLE statements, and
 * onCreate runs all 24 of them and then adds six indexes. onUpgrade drops whatever tables exist
 * and calls onCreate again, so an upgrade keeps no rows. The Android framework calls onCreate on
 * the first open of the file and onUpgrade when the stored version is lower than DATABASE_VERSION.
 * getDatabase hands out one shared helper per process.
 */
package adm.enterprises.chaseforce_database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper for the local file "Message.db"; the whole schema is built in onCreate, and it is
 * built anew, empty, whenever DATABASE_VERSION rises.
 */
public class Database extends SQLiteOpenHelper {

	/**
	 * Shared helper set by getDatabase on its first call; later calls return this object and
	 * ignore the Context they are given.
	 */
	public static Database mDatabase;
	/**
	 * SQLite ignores the sizes in type names such as Integer(5) or VARCHAR(30), so these columns
	 * only get INTEGER or TEXT affinity and longer values are still stored.
	 */
	private static final String TABLE_GEOFENCE_CREATE = "create table GEOFENCE(GeoFence_id VARCHAR(30),LatLng VARCHAR,Type Integer(5),Alert Integer(5),Occerancetype Integer(5),FromTimeInterval VARCHAR(50),ToTimeInterval VARCHAR(50),Status Integer(5),CurrentStatus Integer(5),GeoFenceName VARCHAR(30),GeoFenceDesc VARCHAR(100),Notification_type Integer(1))";
	/**
	 * AUTOINCREMENT keeps Sms_id from reusing the id of a deleted row, even the highest one.
	 */
	private static final String TABLE_MESSAGE_CREATE = "create table Message(Sms_id INTEGER PRIMARY KEY  AUTOINCREMENT,Sms VARCHAR,Read VARCHAR,milliseconds VARCHAR(50))";
	private static final String TABLE_LOCATION_CREATE = "create table LOCATION(Latitude VARCHAR(30),Longitude VARCHAR(30),KM VARCHAR(100),IEMI VARCHAR(20),DateTime VARCHAR(50),Battery_Level VARCHAR(10),Gps_Status Integer(1),Address VARCHAR,CurrentKm VARCHAR(150),milliseconds VARCHAR(50),location_type VARCHAR(5),activity_state VARCHAR(30),no_satelite VARCHAR(10),provider_location VARCHAR(10),getAccuracy VARCHAR(10),getAltitude VARCHAR(10),getBearing VARCHAR(10),getSpeed VARCHAR(10),getMockStatus VARCHAR(10),getstatus VARCHAR(10),getdataplan VARCHAR(10),getLocationStatus Integer(1))";
	/**
	 * Same columns as LOCATION, each name with a "_1" suffix, so code reading this table must use
	 * the suffixed names.
	 */
	private static final String TABLE_LOCATION_CREATE_NEW = "create table LOCATION_NEW(Latitude_1 VARCHAR(30),Longitude_1 VARCHAR(30),KM_1 VARCHAR(100),IEMI_1 VARCHAR(20),DateTime_1 VARCHAR(50),Battery_Level_1 VARCHAR(10),Gps_Status_1 Integer(1),Address_1 VARCHAR,CurrentKm_1 VARCHAR(150),milliseconds_1 VARCHAR(50),location_type_1 VARCHAR(5),activity_state_1 VARCHAR(30),no_satelite_1 VARCHAR(10),provider_location_1 VARCHAR(10),getAccuracy_1 VARCHAR(10),getAltitude_1 VARCHAR(10),getBearing_1 VARCHAR(10),getSpeed_1 VARCHAR(10),getMockStatus_1 VARCHAR(10),getstatus_1 VARCHAR(10),getdataplan_1 VARCHAR(10),getLocationStatus_1 Integer(1))";
	/**
	 * CART_ID is an alias of the rowid, so an insert that leaves it null gets the next free
	 * integer.
	 */
	private static final String CART_TABLE="create table CART(CART_ID integer primary key,PRODUCT1 VARCHAR,PRODUCT2 VARCHAR,PRODUCT3 VARCHAR)";
	private static final String TABLE_TARGET="create table TARGET(Target_Id Integer,FromDt VARCHAR,ToDt VARCHAR,Product_Data VARCHAR)";
	private static final String TABLE_ALERT_CREATE = "create table ALERT(AlertId Integer(30),AlertName VARCHAR(30),Alert_type VARCHAR(30),Occerancetype Integer(2),FromTimeInterval VARCHAR(10),ToTimeInterval VARCHAR(10),Threshold VARCHAR(10),Status Integer(2),CurrentStatus Integer(1),Mobile_No VARCHAR(100))";
	private static final String TABLE_ROUTE_CREATE = "create table ROUTE(GeoFence_id VARCHAR(30),LatLng VARCHAR,Type Integer(5),Alert Integer(5),Occerancetype Integer(5),FromTimeInterval VARCHAR(50),ToTimeInterval VARCHAR(50),Status Integer(5),CurrentStatus Integer(5),ActionStatus Integer(1),GeoFenceName VARCHAR(30),GeoFenceDesc VARCHAR(100),Notification_type Integer(1),Way_Points VARCHAR)";
	/**
	 * MarkerId is the primary key, so inserting a second row with an existing MarkerId fails
	 * unless a conflict clause says otherwise.
	 */
	private static final String TABLE_MARKER_TYPE = "create table MARKER_TYPE(MarkerId VARCHAR  PRIMARY KEY, MarkerName VARCHAR )";
	private static final String FRESH_INSTALATION = "create table INSTALATION_INFO(DATA_OF_FI VARCHAR)";
	/**
	 * Unlike Message, this table has no AUTOINCREMENT, so after the highest row is deleted its id
	 * can be given out again.
	 */
	private static final String TABLE_MESSAGE_Sent_CREATE = "create table Sent_Message(Sms_id integer primary key,Sms VARCHAR,Read VARCHAR(2),milliseconds VARCHAR(50))";
	private static final String TABLE_ASSIGNED_WORK = "create table ASSIGNED_WORK(Assignment_id Integer(20),Template_id Integer(20),Assign_data VARCHAR,Template_data VARCHAR,Assignment_Date VARCHAR(50),Template_Attachments VARCHAR,Status Integer(1),Template_Value VARCHAR)";
	private static final String TABLE_ASSIGNED_WORK_TEMP = "create table ASSIGNED_WORK_TEMP(Assignment_id Integer(20))";
	private static final String TABLE_REMINDER = "create table REMINDER(_id INTEGER PRIMARY KEY,Reminder_Id varchar(50),MilliSecond VARCHAR(20),Title VARCHAR(50),FormDate DATE,Time VARCHAR(50),Repeatition VARCHAR,RepeatIN varchar(5),RepeatLimit varchar(5),RepeatUntill VARCHAR,Note VARCHAR(50),AlarmStatus varchar(5),ReminderStatus varchar(5))";
	private static final String TABLE_REMINDER_ALARM = "create table REMINDER_ALARM(Reminder_Id varchar(50))";
	/**
	 * Inheritance_One has an extra Type column; the other five Inheritance tables share the same
	 * three-column shape.
	 */
	private static final String Main_Inheritance_Table="create table Main_Inheritance_Table(Inheritense_ID integer primary key,LevelCount integer)";
	private static final String Inheritance_One="create table Inheritance_One(Aut integer primary key,AutRef integer,Type integer,Fcol VARCHAR)";
	private static final String Inheritance_Two="create table Inheritance_Two(Aut integer primary key,AutRef integer,Fcol VARCHAR)";
	private static final String Inheritance_Three="create table Inheritance_Three(Aut integer primary key,AutRef integer,Fcol VARCHAR)";
	private static final String Inheritance_Four="create table Inheritance_Four(Aut integer primary key,AutRef integer,Fcol VARCHAR)";
	private static final String Inheritance_Five="create table Inheritance_Five(Aut integer primary key,AutRef integer,Fcol VARCHAR)";
	private static final String BACKGROUD_DATA="create table BACKGROUD_DATA(S_NO integer primary key,Mil_Sec VARCHAR(100),DATA VARCHAR,ATTACHMENT VARCHAR)";
	private static final String Inheritance_Six="create table Inheritance_Six(Aut integer primary key,AutRef integer,Fcol VARCHAR)";
	/**
	 * No key or constraint, so duplicate Bc_Id rows are allowed.
	 */
	private static final String BullkList="create table BullkList(Bc_Id VARCHAR,BulkData VARCHAR)";
	/**
	 * Raising this number makes existing installs run onUpgrade, which drops every table with all
	 * its data.
	 */
	public static final int DATABASE_VERSION = 12;
	/**
	 * File name used by the one-argument constructor and by checkDataBase's fixed path.
	 */
	public static final String DATABASE_NAME = "Message.db";

	/**
	 * Lets the caller pick the file name, cursor factory and version; getDatabase does not use
	 * this constructor.
	 */
	public Database(Context context, String name, SQLiteDatabase.CursorFactory factory,
					int version) {
		super(context, name, factory, version);
	}

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * Creates the helper on the first call and returns that same object afterwards.
	 */
	public static Database getDatabase(Context c) {

		if (mDatabase == null)
			mDatabase = new Database(c);
		return mDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// SQLiteOpenHelper runs onCreate inside a transaction, so if any statement throws, none of
		// the schema is kept and the next open tries again.
		db.execSQL(TABLE_MESSAGE_CREATE);
		db.execSQL(TABLE_LOCATION_CREATE);
		db.execSQL(TABLE_GEOFENCE_CREATE);
		db.execSQL(TABLE_ROUTE_CREATE);
		db.execSQL(TABLE_ALERT_CREATE);
		db.execSQL(TABLE_MARKER_TYPE);
		db.execSQL(TABLE_ASSIGNED_WORK);
		db.execSQL(TABLE_ASSIGNED_WORK_TEMP);
		db.execSQL(BACKGROUD_DATA);
		db.execSQL(TABLE_TARGET);
		db.execSQL(TABLE_MESSAGE_Sent_CREATE);
		db.execSQL(CART_TABLE);
		db.execSQL(FRESH_INSTALATION);
		db.execSQL(TABLE_LOCATION_CREATE_NEW);
		db.execSQL(Main_Inheritance_Table);
		db.execSQL(Inheritance_One);
		db.execSQL(Inheritance_Two);
		db.execSQL(Inheritance_Three);
		db.execSQL(Inheritance_Four);
		db.execSQL(Inheritance_Five);
		db.execSQL(Inheritance_Six);
		db.execSQL(TABLE_REMINDER);
		db.execSQL(TABLE_REMINDER_ALARM);
		db.execSQL(BullkList);		
		// The indexes must follow the table statements above, because each names a table that has
		// to exist; they serve queries that filter or join on AutRef.
		db.execSQL("CREATE  INDEX IX_DType_Hierarchey_1 ON Inheritance_One(AutRef)");
		db.execSQL("CREATE  INDEX IX_DType_Hierarchey_2 ON Inheritance_Two(AutRef)");
		db.execSQL("CREATE  INDEX IX_DType_Hierarchey_3 ON Inheritance_Three(AutRef)");
		db.execSQL("CREATE  INDEX IX_DType_Hierarchey_4 ON Inheritance_Four(AutRef)");
		db.execSQL("CREATE  INDEX IX_DType_Hierarchey_5 ON Inheritance_Five(AutRef)");
		db.execSQL("CREATE  INDEX IX_DType_Hierarchey_6 ON Inheritance_Six(AutRef)");

	}

	// Returns true if the database file exists and can be opened read-only
	@SuppressLint("SdCardPath")
	private boolean checkDataBase() {
		// Stays null when openDatabase throws, which is how the method tells failure from success.
		SQLiteDatabase checkDB = null;

		try {
			// A fixed path that does not come from the Context, so the result depends only on
			// whether a database file at this path opens.
			String myPath = "/data/data/com.telvafen/databases/"
					+ DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		} catch (SQLiteException e) {
		}

		// The reference is still non-null after close, so true means the open succeeded.
		return checkDB != null;
	}

	// Drops every table of the existing database and recreates the schema
	@SuppressLint("ShowToast")
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// When checkDataBase returns false, nothing is dropped or created here, and the framework
		// still records newVersion on the existing file.
		if (checkDataBase()) {
			// The old tables are dropped on the connection handed to onUpgrade (it stays open on
			// this file), so the schema statements below build the new ones on it.
			Cursor tables = db.rawQuery("select name from sqlite_master where type = 'table' and name not like 'sqlite%' and name <> 'android_metadata'", null);
			while (tables.moveToNext())
				db.execSQL("drop table " + tables.getString(0));
			tables.close();
			// Runs only after the drops; otherwise each "create table" would fail because the
			// table already exists.
			onCreate(db);

		}
	}
}
