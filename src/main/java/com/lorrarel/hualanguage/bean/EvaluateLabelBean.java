package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply of the evaluation label query. No member is read yet.
 */
public class EvaluateLabelBean implements Serializable {

}
