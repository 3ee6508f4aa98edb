package com.tellalin.nonferrousmetals.bus;

/**
 * 圈子评论
 */
public class CircleCommentBus {
}
