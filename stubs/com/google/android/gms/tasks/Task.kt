// Stand-in for Play services' Task, done at once.
package com.google.android.gms.tasks

class Task<T>(private val result: T) {
  fun addOnSuccessListener(listener: (T) -> Unit) = apply { listener(result) }
  fun addOnFailureListener(listener: (Exception) -> Unit) = this
}
