/*
 * Stand-in for Firebase instance ids: a token made once and kept in the app's preferences.
 */
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

interface InstanceIdResult {
    val id: String
    val token: String
}

class FirebaseInstanceId private constructor() {

    private val preferences
        get() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).getSharedPreferences("firebase_iid", Context.MODE_PRIVATE)

    /**
     * Unlike Firebase, whose token comes from its servers and can be null until fetched, this stub
     * makes a random local token and never returns null.
     */
    val token: String?
        @Synchronized get() {
            val stored = preferences.getString("token", null)
            if (stored != null) return stored
            val made = UUID.randomUUID().toString().replace("-", "")
            preferences.edit().putString("token", made).apply()
            return made
        }

    val instanceId: Task<InstanceIdResult>
        get() {
            val kept = token!!
            return Tasks.forResult(object : InstanceIdResult {
                override val id = kept.take(11)
                override val token = kept
            })
        }

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
