package com.dalrelio.booparent.data.model

import unnamed.qv2

/**
 * Only deviceType and childName are required; the rest default to empty strings.
 */
data class InitSmatphoneBody(
    @qv2("idEnfant") var idEnfant: String? = "",
    @qv2("deviceToken") val deviceToken: String? = "",
    @qv2("deviceImei") val deviceImei: String? = "",
    @qv2("idParent") val idParent: String? = "",
    @qv2("deviceType") val deviceType: String,
    @qv2("childName") val childName: String
)
