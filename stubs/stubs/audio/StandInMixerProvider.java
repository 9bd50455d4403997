// Stand-in for the sound cards of a real machine (for machines with none, like CI): registered through
// META-INF/services/javax.sound.sampled.spi.MixerProvider, it adds two stand-in sound cards to
// javax.sound.sampled, each with capture and playback lines (see StandInSoundCard).
package stubs.audio;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMixerProvider extends MixerProvider {
	// One set for all provider instances: AudioSystem tells mixers apart by their Info objects.
	private static final StandInSoundCard[] CARDS = { new StandInSoundCard("Stand-in Sound Card 1"),
			new StandInSoundCard("Stand-in Sound Card 2") };

	@Override
	public Mixer.Info[] getMixerInfo() {
		Mixer.Info[] infos = new Mixer.Info[CARDS.length];
		for (int i = 0; i < CARDS.length; i++)
			infos[i] = CARDS[i].getMixerInfo();
		return infos;
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null)
			return CARDS[0];
		for (StandInSoundCard card : CARDS)
			if (card.getMixerInfo() == info)
				return card;
		throw new IllegalArgumentException("Mixer not supported: " + info);
	}
}
