/*
 * Groups a parent's email, password, FCM token and smartphone id as one immutable value.
 */
package com.dalrelio.booparent.data.http.dto

class ConnectParentDto (
    val email : String,
    val password : String,
    val fcmToken : String,
    val smartphoneId : String
)
