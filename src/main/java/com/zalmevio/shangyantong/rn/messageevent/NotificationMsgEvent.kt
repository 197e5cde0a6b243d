/*
 * Event payload delivered through EventBus; only its name reaches JavaScript.
 */
package com.zalmevio.shangyantong.rn.messageevent

class NotificationMsgEvent(val eventName: String, var params:HashMap<String,String>?) {
    
}
