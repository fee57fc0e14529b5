/*
 * Declares a public class with no fields, methods or constructor.
 */
package com.torlatia.xgyy.entity;

public class ModuleItemDetai {
}
