// Stand-in for Firebase's Kotlin extensions (firebase-config-ktx is not served): only what this
// app uses (ProfileFragment). The remote config is reached through Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
