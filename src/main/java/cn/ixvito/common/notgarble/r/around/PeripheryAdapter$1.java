package cn.ixvito.common.notgarble.r.around;

/**
 * Empty class with no members.
 */
class PeripheryAdapter$1 {}
