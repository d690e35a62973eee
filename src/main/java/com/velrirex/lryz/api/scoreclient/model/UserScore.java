/*
 * Carries one score on a board with its score type, rank and player name. Rank and name can be
 * filled in after construction. A score built without a name keeps it null until setName, and rank
 * stays 0 until setRank.
 */
package com.velrirex.lryz.api.scoreclient.model;

public final class UserScore {
    private double score;
    private int scoreType;
    private int rank;
    private String name;

    public UserScore(double score) {
        this.score = score;
        // The one-argument form fixes the score type at 0.
        this.scoreType = 0;
    }

    public UserScore(double score, int scoreType) {
        this.score = score;
        this.scoreType = scoreType;
    }

    public UserScore(double score, int scoreType, String name) {
        this.score = score;
        this.scoreType = scoreType;
        this.name = name;
    }

    public final int getScoreType() {
        return this.scoreType;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getRank() {
        return this.rank;
    }

    public final double getScore() {
        return this.score;
    }

    public final String getName() {
        return this.name;
    }
}
