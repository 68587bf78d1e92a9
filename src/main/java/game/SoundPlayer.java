/*
 * Handles one game sound at a time through the MIDP media API: setSound keeps one resource entry,
 * getInputStream wraps it in a stream, createPlayer builds a realized Player from that stream, and
 * the other methods set volume, loops and play state. currentSoundId links getInputStream and
 * closeSound, so the same id only yields a new stream after a close.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {
	/**
	 * Only the value NOKIA changes behaviour, by skipping deallocate when stopping or closing.
	 */
	public String pType;

	public SoundPlayer(String paramString) {
		this.pType = paramString;
		this.currentSoundId = -1;
	}

	public final String[] mediaType = new String[] {"audio/x-wav","audio/midi","audio/mpeg","audio/amr"};
	public byte sound_data[][];
	private int currentSoundId;

	// Loads all sounds from the resource and keeps only the requested one
	public void setSound(int id, String sound_name) {
		this.sound_data = GameInf.getStream(this.sound_data, sound_name);
		// Clearing every other slot means getInputStream succeeds only for id; for any other index
		// the null array makes the ByteArrayInputStream constructor throw and null is returned.
		for (int i = 0; i < this.sound_data.length; i++) {
			if (i != id) {
				this.sound_data[i] = null;
			}
		}
	}
	

	// Returns null if the given sound is already the current one
	public InputStream getInputStream(int id) {
		try {
			if (this.currentSoundId == id) {
				return null;
			}
			// The id becomes current only after the array read, so a failed read leaves it unchanged.
			ByteArrayInputStream s = new ByteArrayInputStream(this.sound_data[id]);
			this.currentSoundId = id;
			return s;
		} catch (Exception e) {
			return null;
		}
	}

	public Player createPlayer(InputStream in, String type, int loopCount) {
		if (in != null) {
			
			Player pl = null;
			try {
				if (type.equals("mid")) {
					pl = Manager.createPlayer(in, this.mediaType[1]);
				} else if (type.equals("wav")) {
					pl = Manager.createPlayer(in, this.mediaType[0]);
				} else if (type.equals("mp3")) {
					pl = Manager.createPlayer(in, this.mediaType[2]);
				} else if (type.equals("amr")) {
					pl = Manager.createPlayer(in, this.mediaType[3]);
				} else {
					return null;
				}
				// Realizing here lets callers fetch VolumeControl at once; on failure the partly
				// built player is closed and null returned.
				pl.realize();
			} catch (Exception e) {
				if (pl != null) {
					pl.close();
				}
				return null;
			}
			pl.setLoopCount(loopCount);
			
			
			return pl;
		}
		return null;
	}

	public void setVolumControl(Player pl, int level) {
		if (level > 0) {
			VolumeControl vc = (VolumeControl)pl.getControl("VolumeControl");
			// The level is multiplied by 20, so 3 gives 60 on the 0-100 VolumeControl scale.
			vc.setLevel(level * 20);
		} else {
			VolumeControl vc = (VolumeControl)pl.getControl("VolumeControl");
			// Zero or negative levels also stop the player after setting the volume.
			vc.setLevel(level * 20);
			stopSound(pl);
		}
	}

	public void setVolumControlAndPlay(Player pl, int level) {
		if (level > 0) {
			VolumeControl vc = (VolumeControl)pl.getControl("VolumeControl");
			vc.setLevel(level * 20);
			playSound(pl);
		} else {
			VolumeControl vc = (VolumeControl)pl.getControl("VolumeControl");
			vc.setLevel(level * 20);
			stopSound(pl);
		}
	}

	public void setLoopCount(Player pl, int loopCount) {
		pl.setLoopCount(loopCount);
	}

	public int getSoundPlayID() {
		return this.currentSoundId;
	}

	// 300 is Player.PREFETCHED
	public boolean isPlayStoped(Player pl) {
		// pauseSound leaves a player PREFETCHED, but the deallocate in stopSound drops it to
		// REALIZED, so this is false after stopSound unless pType is NOKIA.
		if (pl.getState() == 300) return true;
		return false;
	}

	// 400 is Player.STARTED
	public void playSound(Player pl) {
		try {
			if (pl.getState() != 400)
				pl.start();
		} catch (Exception e) {}
	}

	public void pauseSound(Player pl) {
		try {
			if (pl.getState() == 400)
				pl.stop();
		} catch (Exception e) {}
	}

	public void stopSound(Player pl) {
		try {
			if (pl.getState() == 400)
				pl.stop();
			if (!(this.pType.equals("NOKIA"))) pl.deallocate();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public void closeSound(Player pl) {
		try {
			if (pl.getState() == 400)
				pl.stop();
			if (!(this.pType.equals("NOKIA"))) pl.deallocate();
			// Reset so a later getInputStream for the same id returns a stream instead of null.
			this.currentSoundId = -1;
			pl.close();
		} catch (Exception e) {}
	}
}
