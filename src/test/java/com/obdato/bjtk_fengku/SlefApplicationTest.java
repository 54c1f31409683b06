/*
 * Checks that the app still starts when the native library cannot be loaded. A custom runner keeps
 * SlefApplication out of Robolectric's instrumentation, so its library load runs for real and
 * fails. The test then confirms that the running application is a SlefApplication and that Tank
 * comes up without finishing.
 */
package com.obdato.bjtk_fengku;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

@RunWith(SlefApplicationTest.NoNativeLibraryRunner.class)
public class SlefApplicationTest {

	/** Leaves SlefApplication uninstrumented, so its System.loadLibrary really runs and finds no library. */
	public static class NoNativeLibraryRunner extends RobolectricTestRunner {
		public NoNativeLibraryRunner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotInstrumentClass(SlefApplication.class.getName()).build();
		}
	}

	@Test
	public void startGoesOnWhenTheNativeLibraryIsMissing() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SlefApplication);
		// setup() runs create, start and resume. The test passes only if none of them throws after
		// the failed load and Tank does not finish itself.
		assertFalse(Robolectric.buildActivity(Tank.class).setup().get().isFinishing());
	}
}
