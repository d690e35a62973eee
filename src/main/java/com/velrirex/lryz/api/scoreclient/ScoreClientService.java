package com.velrirex.lryz.api.scoreclient;

/**
 * Marks the game's object that the score client's dialogs are handed (NameDialogFactory.scoreClient).
 */
public interface ScoreClientService {
}
