package com.talritix.assistant.model.entity.sign;

/**
 * 签收成功后的事件 
 */

public class SignSuccessBusEvent {

}
