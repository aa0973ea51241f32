/*
 * Empty bean that gets Serializable from BasicBean and declares no fields.
 */
package com.syvidor.benben.bean;

import com.syvidor.benben.base.BasicBean;

public class LinkMicBean extends BasicBean {
}
