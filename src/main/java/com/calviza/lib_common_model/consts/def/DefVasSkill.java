/*
 * Empty annotation with no elements, using the default class-file retention.
 */
package com.calviza.lib_common_model.consts.def;

public @interface DefVasSkill {

}
