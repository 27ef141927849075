package com.un.utila.net;

public interface NetworkDetector$NetworkAvailableListener {
}
