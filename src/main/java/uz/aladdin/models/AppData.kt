package uz.aladdin.models

import java.io.Serializable

/**
 * Shared app data kept by AppDatabase as JSON; it has no stored fields yet.
 */
class AppData : Serializable
