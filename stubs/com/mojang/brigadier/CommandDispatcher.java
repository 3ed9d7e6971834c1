// Stand-in for brigadier CommandDispatcher: only what this project calls.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
