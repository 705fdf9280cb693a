package com.bravotix.app.ui;

// ── Thread items (day separators, single events and message groups) ──

public interface ThreadItem {
}
