/*
 * Plain mutable holder: a path string that defaults to empty, plus two nullable string maps.
 */
package com.zalmevio.shangyantong.rn.model

class RvVersionModel {

    //file-path
    var path: String = ""
//    file-path-md5
    var patch: HashMap<String, String>? = null
    //file-path-md5
    var add: HashMap<String, String>? = null


}
