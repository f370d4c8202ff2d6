package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The episode label of the queue and the room: name, season, episode and episode title. */
@RunWith(RobolectricTestRunner.class)
public class LabelBuilderTest {

    @Test
    public void leavesOutAnEmptyOrZeroSeasonAndAZeroEpisode() {
        assertEquals("长剧 第2季 第5集 大结局", LabelBuilder.buildEpisodeLabel("长剧", "2", 5, "大结局"));
        assertEquals("长剧 第5集", LabelBuilder.buildEpisodeLabel("长剧", "0", 5, null));
        assertEquals("长剧 第5集", LabelBuilder.buildEpisodeLabel("长剧", "", 5, ""));
        assertEquals("长剧 第2季", LabelBuilder.buildEpisodeLabel("长剧", "2", 0, null));
        assertEquals(" 第3集", LabelBuilder.buildEpisodeLabel(null, null, 3, null));
    }
}
