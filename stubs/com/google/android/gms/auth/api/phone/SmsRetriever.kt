// Stand-in for Play services' SMS Retriever.
package com.google.android.gms.auth.api.phone

import android.content.Context
import com.google.android.gms.tasks.Task

object SmsRetriever {
  const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
  const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
  const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"

  fun getClient(context: Context) = SmsRetrieverClient()
}

class SmsRetrieverClient {
  /**
   * Already succeeded here; Play services' task completes later.
   */
  fun startSmsRetriever() = Task<Void?>(null)
}
