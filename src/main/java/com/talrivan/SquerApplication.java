/*
 * Abstract Application base that stores the live application in a static field during onCreate, so
 * getInstance returns null until the framework has created the application. Subclasses call its
 * protected helpers, usually from their own onCreate, to start the Stetho debugging bridge (with
 * or without the Realm inspector), to set the default Realm configuration and to add Realm classes
 * inside a migration. The public helpers read permissions declared in the package, the device
 * identifier and build and package values. RealmIntialized is the only shared state beyond the
 * instance, and only the two Realm init helpers set it.
 */
package com.talrivan;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.facebook.stetho.Stetho;
import com.talrivan.Providers.SyncProvider.SyncAdapter;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Map;

public abstract class SquerApplication extends Application {
    private static SquerApplication mInstance;
    public static final String TAG = "SquerApplication";
    /**
     * Set to true by initRealm and initRealmWithOutMigration before Realm.init runs, and never
     * reset here; SetRealmConfig leaves it unchanged.
     */
    public static  boolean RealmIntialized=false;
    /*
    * Get current Instance
    * */
    public static synchronized SquerApplication getInstance() {
        return mInstance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /*
    * attach Stetho  for realm debugging in chrome://inspect
    * */
    protected void AttachStethoRealm(){
        Stetho.initialize(Stetho.newInitializerBuilder(this).enableDumpapp(Stetho.defaultDumperPluginsProvider(this)).enableWebKitInspector(RealmInspectorModulesProvider.builder(this).build()).build());
    }

    /**
     * Same as the method above, except that limit is passed to the Realm inspector's withLimit.
     */
    protected void AttachStethoRealm(int limit){
        Stetho.initialize(Stetho.newInitializerBuilder(this).enableDumpapp(Stetho.defaultDumperPluginsProvider(this)).enableWebKitInspector(RealmInspectorModulesProvider.builder(this).withLimit(limit).build()).build());
    }
    /*
    * attach Stetho  for debugging in chrome://inspect
    * */
    protected void AttachStetho(){
        // Uses Stetho's default inspector modules, so Realm files are not browsable through this
        // variant.
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(
                                Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(
                                Stetho.defaultInspectorModulesProvider(this))
                        .build());
    }

    /* Initialize Realm  With Migration
    *  incremental your schemaVersion version when you change your Realm Class
    *  migration for changes in class in Realm Classes
    * */
    protected void initRealm(long schemaVersion,RealmMigration migration){
        RealmIntialized=true;
        Realm.init(this);
        // When the schema version on disk differs from schemaVersion, Realm runs the given
        // migration while opening the database.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(schemaVersion).migration(migration).build());
    }

    /* Initialize Realm  With Out Migration
 *  incremental your schemaVersion version when you change your Realm Class
 *
 * */
    protected void initRealmWithOutMigration(long schemaVersion){
        RealmIntialized=true;
        Realm.init(this);
        // Rather than migrating, the database file is deleted and recreated when a migration is
        // needed, so any stored data is lost.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(schemaVersion).deleteRealmIfMigrationNeeded().build());
    }

    /**
     * Neither calls Realm.init nor sets RealmIntialized, so Realm must already be initialised to
     * build realmConfiguration.
     */
    protected void SetRealmConfig(RealmConfiguration realmConfiguration){
        Realm.setDefaultConfiguration(realmConfiguration);
    }
    /*
    * create a Realm class in the schema with the given fields and primary key
    * */
    protected void RealmClassOnMigration(RealmSchema schema, String className, String Pk, Map<String,Class<?>> fields){
        // Meant for use inside a migration. With fields {"id": String.class, "name": String.class}
        // and Pk "id", only "id" gets PRIMARY_KEY. Map keys are unique, so at most one field is
        // marked, and none is marked when Pk matches no key.
        RealmObjectSchema objectSchema = schema.create(className);
        for ( Map.Entry<String, Class<?>> entry : fields.entrySet()) {
            if(Pk.equals(entry.getKey())){
                objectSchema.addField(entry.getKey(),entry.getValue(),FieldAttribute.PRIMARY_KEY);
            }else {
                objectSchema.addField(entry.getKey(),entry.getValue());
            }

        }
    }

    /**
     * A null clz falls back to the runtime class of this application, so makeObject(null) builds a
     * new instance of the concrete subclass.
     */
    private String getClassName(Class<?> clz){
        if(clz!=null) {
            return  clz.getName();
        }
        return this.getClass().getName();
    }

    public Object makeObject(Class<?> clz) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // Looks the class up by name, then needs an accessible no-argument constructor; every
        // reflective failure is passed to the caller.
        return Class.forName(getClassName(clz)).newInstance();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    public boolean hasPermission(String permission){
        try {
            // Checks the permissions requested in the manifest, not whether they were granted at
            // runtime. Matching is by exact string, and any exception gives false.
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
            return false;
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }

    }
    protected void CreateOrGetSyncAccount(){
        SyncAdapter.CreateSyncAccount(getApplicationContext());
    }
    // If you need to get Device IMEI
    public String getDeviceId_2() throws Exception {
        TelephonyManager telephonyManager ;
        telephonyManager = (TelephonyManager)getSystemService(
                Context.TELEPHONY_SERVICE);
        // READ_PHONE_STATE is checked at runtime, and if it is not granted a plain Exception is
        // thrown before the telephony service is queried.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            throw  new Exception("Permission Not Granted.");
        }
        return telephonyManager.getDeviceId();

    }

    public String getDeviceName(){
        return Build.DEVICE;
    }
    public String getDeviceModel(){
        return Build.MODEL;
    }
    public int getAndroidVersion(){
        return Build.VERSION.SDK_INT;
    }
    public String getAppVersion() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

    }
    public String getAppName() throws PackageManager.NameNotFoundException {
        // applicationInfo.name is the Application class named in the manifest, not the visible
        // label, and it is null when none is declared.
        return  getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.name;

    }
    public String getDeviceManufacturer(){
        return  Build.MANUFACTURER;
    }
    public String getAppVersionRelease(){
        // Build.VERSION values describe the installed OS, not this app's own version.
        return Build.VERSION.RELEASE;
    }
    public String getAppVersionCode(){
        // CODENAME is "REL" on release builds of the OS.
        return  Build.VERSION.CODENAME;
    }
    public String getAppVersionIncremental(){
    return  Build.VERSION.INCREMENTAL;
    }

}
