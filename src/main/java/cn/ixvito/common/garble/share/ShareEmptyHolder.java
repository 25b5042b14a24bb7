/*
 * Declares an empty package-private class with no members.
 */
package cn.ixvito.common.garble.share;

class ShareEmptyHolder {}
