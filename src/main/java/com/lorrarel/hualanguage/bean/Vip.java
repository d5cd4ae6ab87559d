package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * The VIP settings of the configuration. No member is read yet.
 */
public class Vip implements Serializable {

}
