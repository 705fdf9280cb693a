package com.bravotix.app.managers
