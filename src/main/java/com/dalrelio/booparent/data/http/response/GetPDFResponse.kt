/*
 * A plain holder of a status, an error id and a string payload.
 */
package com.dalrelio.booparent.data.http.response

class GetPDFResponse (val status : Int, val errorId : Int, val data: String)
