// A small working replacement of Realm's 3.x API (only what this app uses), because the served
// Realm has another API and native libraries that load only on Android.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
