package com.bravotix.app.data.models;

public abstract class POSDestination {
}
