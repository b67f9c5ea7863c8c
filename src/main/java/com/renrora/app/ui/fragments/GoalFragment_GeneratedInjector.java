package com.renrora.app.ui.fragments;

public interface GoalFragment_GeneratedInjector {
  /**
   * Implementations fill GoalFragment's injected fields when this is called.
   */
  void injectGoalFragment(GoalFragment goalFragment);
}
