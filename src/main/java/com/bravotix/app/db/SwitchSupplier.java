/*
 * Returns a value picked by the byte id fixed at construction. Some ids build a fresh object: a
 * new DBManager, a no-op SoundEffect, a random UUID, a fixed tag string, the current BuiltInCfd
 * flag, an HTTP client or a list of compiled regexes. Other ids return null, and many throw
 * IllegalStateException naming a CompositionLocal. Nothing is cached, so every invoke recomputes
 * its value. Two calls with id 28 build two separate clients, and two calls with id 21 give
 * different UUIDs.
 */
package com.bravotix.app.db;

import androidx.compose.ui.platform.SoundEffect;

import com.bravotix.app.managers.BuiltInCfd;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import okhttp3.OkHttpClient;

// Function0 whose body is chosen by a switch on the id given at construction.
public final class SwitchSupplier implements Function0 {
    /**
     * Selects the branch. Because it is final, one instance always takes the same branch. Any
     * value outside 0 to 28, including negative bytes, falls to the default branch.
     */
    public final byte switch_field;

    public SwitchSupplier(byte switch_field) {
        this.switch_field = switch_field;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object result;
        switch(this.switch_field) {
            case 0: {
                // This is a new DBManager, not the shared one. Its appContext is null, so its
                // database() throws IllegalArgumentException until appContext is set.
                result = new DBManager();
                break;
            }
            case 1: {
                // Gives a SoundEffect whose click sound does nothing.
                result = new SoundEffect() { public void playClickSound() {} };
                break;
            }
            case 2: {
                result = null;
                break;
            }
            case 3: {
                // These ids never return a value. Ids 3 to 15, 18, 19, 24 and 26 all throw with
                // the missing CompositionLocal named in the message.
                throw new IllegalStateException("CompositionLocal LocalAutofillTree not present");
            }
            case 4: {
                throw new IllegalStateException("CompositionLocal LocalAutofillManager not present");
            }
            case 5: {
                throw new IllegalStateException("CompositionLocal LocalClipboardManager not present");
            }
            case 6: {
                throw new IllegalStateException("CompositionLocal LocalClipboard not present");
            }
            case 7: {
                throw new IllegalStateException("CompositionLocal LocalGraphicsContext not present");
            }
            case 8: {
                throw new IllegalStateException("CompositionLocal LocalFontFamilyResolver not present");
            }
            case 9: {
                throw new IllegalStateException("CompositionLocal LocalDensity not present");
            }
            case 10: {
                throw new IllegalStateException("CompositionLocal LocalFocusManager not present");
            }
            case 11: {
                throw new IllegalStateException("CompositionLocal LocalFontLoader not present");
            }
            case 12: {
                throw new IllegalStateException("CompositionLocal LocalHapticFeedback not present");
            }
            case 13: {
                throw new IllegalStateException("CompositionLocal LocalInputManager not present");
            }
            case 14: {
                throw new IllegalStateException("CompositionLocal LocalLayoutDirection not present");
            }
            case 15: {
                throw new IllegalStateException("CompositionLocal LocalProvidableLocaleList not present");
            }
            case 16: 
            // Ids 2, 16, 17, 20 and 25 all yield null.
            case 17: {
                result = null;
                break;
            }
            case 18: {
                throw new IllegalStateException("CompositionLocal LocalTextToolbar not present");
            }
            case 19: {
                throw new IllegalStateException("CompositionLocal LocalUriHandler not present");
            }
            case 20: {
                result = null;
                break;
            }
            case 21: {
                // Ids 21 and 22 both produce a new random UUID on each call.
                result = UUID.randomUUID();
                break;
            }
            case 22: {
                result = UUID.randomUUID();
                break;
            }
            case 23: {
                result = "DEFAULT_TEST_TAG";
                break;
            }
            case 24: {
                IllegalStateException error = new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
                throw error;
            }
            case 25: {
                result = null;
                break;
            }
            case 26: {
                IllegalStateException error = new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                throw error;
            }
            case 27: {
                // The flag is read at invoke time, not at construction, so later calls see any
                // change to it.
                result = BuiltInCfd.INSTANCE.getHasBuiltInCfd();
                break;
            }
            case 28: {
                // Connecting and reading each time out after 5 seconds.
                result = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
                break;
            }
            default: {
                // The default branch, reached for example by id 29 or -1, builds 14 patterns. Each
                // starts with (?i) for case-insensitive matching and uses \b word boundaries, with
                // group 1 capturing the whole matched token.
                Iterable patterns = CollectionsKt.listOf(new String[]{"(?i)\\b(mPOP)\\b", "(?i)\\b(mC-?Print\\d+[A-Z0-9]*)\\b", "(?i)\\b(MCP-?\\d{2}[A-Z0-9]*)\\b", "(?i)\\b(SM-?S\\d{3}[A-Z0-9]*)\\b", "(?i)\\b(TSP-?\\d{3,4}[A-Z0-9]*)\\b", "(?i)\\b(HSP-?\\d{3,4}[A-Z0-9]*)\\b", "(?i)\\b(BSC-?\\d+[A-Z0-9]*)\\b", "(?i)\\b(IFBD-[A-Z0-9]+)\\b", "(?i)\\b(SP-?\\d{3}[A-Z0-9]*)\\b", "(?i)\\b(FVP-?\\d+[A-Z0-9]*)\\b", "(?i)\\b(TUP-?\\d+[A-Z0-9]*)\\b", "(?i)\\b(TM-[A-Z0-9]+)\\b", "(?i)\\b(SRP-[A-Z0-9\\-]+)\\b", "(?i)\\b(LK-[A-Z0-9\\-]+)\\b"});
                // The list is pre-sized to 14 because listOf returns a Collection.
                // collectionSizeOrDefault falls back to 10 only for iterables that are not
                // collections.
                ArrayList regexes = new ArrayList(CollectionsKt.collectionSizeOrDefault(patterns, 10));
                for(Object pattern : patterns) {
                    // Patterns are compiled in their listed order, so index i of the result
                    // matches pattern i.
                    regexes.add(new Regex((String) pattern));
                }

                result = regexes;
            }
        }

        return result;
    }
}
