package com.bravotix.app.db;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.CompositionLocalsKt$LocalSoundEffect$1$1;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.UnsignedKt;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import okhttp3.OkHttpClient;

// Function0 whose body is chosen by a switch on the id given at construction.
public final class SwitchSupplier implements Function0 {
    /**
     * Selects which branch invoke runs. It is fixed for the instance's lifetime.
     */
    public final byte switch_field;

    public SwitchSupplier(byte switch_field) {
        this.switch_field = switch_field;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object result;
        // Each id is a separate factory. Ids 0 and 28 build new objects on every call, so callers
        // should cache the result, for example through the lazy holder.
        switch(this.switch_field) {
            case 0: {
                result = new DBManager();
                break;
            }
            case 1: {
                result = new CompositionLocalsKt$LocalSoundEffect$1$1();
                break;
            }
            case 2: {
                result = null;
                break;
            }
            case 3: {
                // The call is expected to throw itself. The throw null only makes the branch end
                // without a value, and would raise a NullPointerException if it were reached.
                CompositionLocalsKt.noLocalProvidedFor("LocalAutofillTree");
                throw null;
            }
            case 4: {
                CompositionLocalsKt.noLocalProvidedFor("LocalAutofillManager");
                throw null;
            }
            case 5: {
                CompositionLocalsKt.noLocalProvidedFor("LocalClipboardManager");
                throw null;
            }
            case 6: {
                CompositionLocalsKt.noLocalProvidedFor("LocalClipboard");
                throw null;
            }
            case 7: {
                CompositionLocalsKt.noLocalProvidedFor("LocalGraphicsContext");
                throw null;
            }
            case 8: {
                CompositionLocalsKt.noLocalProvidedFor("LocalFontFamilyResolver");
                throw null;
            }
            case 9: {
                CompositionLocalsKt.noLocalProvidedFor("LocalDensity");
                throw null;
            }
            case 10: {
                CompositionLocalsKt.noLocalProvidedFor("LocalFocusManager");
                throw null;
            }
            case 11: {
                CompositionLocalsKt.noLocalProvidedFor("LocalFontLoader");
                throw null;
            }
            case 12: {
                CompositionLocalsKt.noLocalProvidedFor("LocalHapticFeedback");
                throw null;
            }
            case 13: {
                CompositionLocalsKt.noLocalProvidedFor("LocalInputManager");
                throw null;
            }
            case 14: {
                CompositionLocalsKt.noLocalProvidedFor("LocalLayoutDirection");
                throw null;
            }
            case 15: {
                CompositionLocalsKt.noLocalProvidedFor("LocalProvidableLocaleList");
                throw null;
            }
            // Cases 2, 16, 17, 20 and 25 supply null as their default value.
            case 16: 
            case 17: {
                result = null;
                break;
            }
            case 18: {
                CompositionLocalsKt.noLocalProvidedFor("LocalTextToolbar");
                throw null;
            }
            case 19: {
                CompositionLocalsKt.noLocalProvidedFor("LocalUriHandler");
                throw null;
            }
            case 20: {
                result = null;
                break;
            }
            case 21: {
                // Cases 21 and 22 return a fresh random UUID on each invocation.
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
                // Cases 24 and 26 fail immediately, so a value must be provided before these
                // locals are read.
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
                result = ResultKt.getShared_3().getHasBuiltInCfd();
                break;
            }
            case 28: {
                // Connect and read are each limited to 5 seconds. A slow but live peer still fails
                // after 5 seconds of read silence.
                result = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
                break;
            }
            default: {
                // Any unmatched id, 29 or above, builds this list. All patterns are
                // case-insensitive and word-bounded, and each one is compiled again on every call.
                Iterable patterns = UnsignedKt.listOf(new String[]{"(?i)\\b(mPOP)\\b", "(?i)\\b(mC-?Print\\d+[A-Z0-9]*)\\b", "(?i)\\b(MCP-?\\d{2}[A-Z0-9]*)\\b", "(?i)\\b(SM-?S\\d{3}[A-Z0-9]*)\\b", "(?i)\\b(TSP-?\\d{3,4}[A-Z0-9]*)\\b", "(?i)\\b(HSP-?\\d{3,4}[A-Z0-9]*)\\b", "(?i)\\b(BSC-?\\d+[A-Z0-9]*)\\b", "(?i)\\b(IFBD-[A-Z0-9]+)\\b", "(?i)\\b(SP-?\\d{3}[A-Z0-9]*)\\b", "(?i)\\b(FVP-?\\d+[A-Z0-9]*)\\b", "(?i)\\b(TUP-?\\d+[A-Z0-9]*)\\b", "(?i)\\b(TM-[A-Z0-9]+)\\b", "(?i)\\b(SRP-[A-Z0-9\\-]+)\\b", "(?i)\\b(LK-[A-Z0-9\\-]+)\\b"});
                // Uses the iterable size as the capacity, or 10 when the size is unknown.
                ArrayList regexes = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(patterns, 10));
                for(Object pattern : patterns) {
                    regexes.add(new Regex((String) pattern));
                }

                result = regexes;
            }
        }

        return result;
    }
}
