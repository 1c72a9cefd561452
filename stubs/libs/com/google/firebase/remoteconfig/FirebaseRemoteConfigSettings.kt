// Stand-in for Firebase remote config (its published tree doesn't resolve here and its backend
// can't be reached): only the members this app calls (ProfileFragment).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings {

    /**
     * How long fetched values are served again instead of fetching anew; 12 hours unless set.
     */
    var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60
}
