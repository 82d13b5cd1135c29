/*
 * Pairs an int score with a boolean select flag, both primitive, so both read 0 or false when
 * unset.
 */
package com.bravatro.recommend.base.entities.response;

public class NPSScoreRes {
    public int score;
    public boolean select;
}
