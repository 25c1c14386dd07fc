/*
 * Sets up the app's encrypted Realm database and hands out the default Realm instance for reads
 * and transactions. initialize must run before any other call, because it registers the context
 * with Realm and sets the default configuration that getRealm relies on. clear deletes the
 * database files and then repeats that setup.
 */
package com.almelix.myroundpro.android.storage.Realm;

import android.content.Context;

import com.almelix.myroundpro.android.utils.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.io.File;

public enum RealmDb {
    INSTANCE;

    public void initialize(Context context) {
        this.context = context;
        buildRealmInstance();
    }

    private void buildRealmInstance() {
        Realm.init(context);

        //Delete the old default realm file
        File unencryptedDb = new File(context.getFilesDir(), "default.realm");
        if (unencryptedDb.exists()) {
            unencryptedDb.delete();
        }

        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name(ENCRYPTED_DATABASE_NAME)
                .encryptionKey(ENCRYPTED_DATABASE_KEY)
                .build();

        Realm.setDefaultConfiguration(config);

    }

    Context context;

    public static final String ENCRYPTED_DATABASE_NAME = "mrp_encrypted_db";
    public static final byte[] ENCRYPTED_DATABASE_KEY =
            "REALM_ENCRYPTION_KEY_PLACEHOLDERREALM_ENCRYPTION_KEY_PLACEHOLDER".getBytes();

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    public RealmObject persistToRealm(RealmObject object) {
        getRealm().beginTransaction();
        // copyToRealm returns the managed copy, and that copy is what the caller gets back, not
        // the object passed in.
        object = getRealm().copyToRealm(object);
        getRealm().commitTransaction();

        return object;
    }

    public void beginTransaction() {
        getRealm().beginTransaction();
    }

    public void commitTransaction() {
        getRealm().commitTransaction();
    }

    public boolean clear() {
        try {
            Realm realm = getRealm();
            realm.close();
            // Any exception from closing or deleting is logged and reported as false; on success
            // the setup is rerun so getRealm works again.
            Realm.deleteRealm(realm.getConfiguration());
            initialize(context);
            return true;
        } catch (Exception e) {
            Logger.i(getClass(), "Cannot delete Realm File: ", e);
            return false;
        }
    }

    public static class Keys {
        public static final String ID = "id";
    }
}
