/*
 * Holds one song record as sixteen String fields. An instance is filled either in one call through
 * the full constructor or field by field through the setters on an empty instance, and read back
 * through matching getters. Ids, the code, the last update value and isLike are all kept as
 * strings, so any number or flag parsing is left to the caller.
 */
package obvimex.table;

public class Songs
{

	/**
	 * No accessor here validates its value or rejects null; each field holds exactly what was last
	 * passed in.
	 */
	private String songId;
	private String songCode;
	private String songTitle;
	private String songAbbreviation;
	private String songTitleUnsigned;
	private String songLyric;
	private String songLyricUnsigned;
	private String musicTypeId;
	private String languageId;
	private String statusId;
	private String karaokeTypeId;
	private String musicianId;
	private String singerId;
	private String listAlbumId;
	private String lastUpdate;
	/**
	 * Kept as a String rather than a boolean, so its values are whatever the data source supplies.
	 */
	private String isLike;

	/**
	 * Leaves every field null until its setter is called.
	 */
	public Songs()
	{
	}

	/**
	 * Arguments are assigned in field declaration order. With sixteen parameters of the same type,
	 * swapping two of them at a call site still compiles and silently fills the wrong fields, so
	 * callers must follow this order exactly.
	 */
	public Songs(String songId, String songCode, String songTitle,
			String songAbbreviation, String songTitleUnsigned,
			String songLyric, String songLyricUnsigned, String musicTypeId,
			String languageId, String statusId, String karaokeTypeId,
			String musicianId, String singerId, String listAlbumId,
			String lastUpdate, String isLike)
	{
		this.songId = songId;
		this.songCode = songCode;
		this.songTitle = songTitle;
		this.songAbbreviation = songAbbreviation;
		this.songTitleUnsigned = songTitleUnsigned;
		this.songLyric = songLyric;
		this.songLyricUnsigned = songLyricUnsigned;
		this.musicTypeId = musicTypeId;
		this.languageId = languageId;
		this.statusId = statusId;
		this.karaokeTypeId = karaokeTypeId;
		this.musicianId = musicianId;
		this.singerId = singerId;
		this.listAlbumId = listAlbumId;
		this.lastUpdate = lastUpdate;
		this.isLike = isLike;
	}

	/**
	 * Setters replace the stored reference without checks. Since the class does not override
	 * equals or hashCode, two Songs with identical fields are still distinct objects in sets and
	 * as map keys.
	 */
	public void setSongId(String songId)
	{
		this.songId = songId;
	}

	public void setSongCode(String songCode)
	{
		this.songCode = songCode;
	}

	public void setSongTitle(String songTitle)
	{
		this.songTitle = songTitle;
	}

	public void setSongAbbreviation(String songAbbreviation)
	{
		this.songAbbreviation = songAbbreviation;
	}

	public void setSongTitleUnsigned(String songTitleUnsigned)
	{
		this.songTitleUnsigned = songTitleUnsigned;
	}

	public void setSongLyric(String songLyric)
	{
		this.songLyric = songLyric;
	}

	public void setSongLyricUnsigned(String songLyricUnsigned)
	{
		this.songLyricUnsigned = songLyricUnsigned;
	}

	public void setMusicTypeId(String musicTypeId)
	{
		this.musicTypeId = musicTypeId;
	}

	public void setLanguageId(String languageId)
	{
		this.languageId = languageId;
	}

	public void setStatusId(String statusId)
	{
		this.statusId = statusId;
	}

	public void setKaraokeTypeId(String karaokeTypeId)
	{
		this.karaokeTypeId = karaokeTypeId;
	}

	public void setMusicianId(String musicianId)
	{
		this.musicianId = musicianId;
	}

	public void setSingerId(String singerId)
	{
		this.singerId = singerId;
	}

	public void setListAlbumId(String listAlbumId)
	{
		this.listAlbumId = listAlbumId;
	}

	public void setLastUpdate(String lastUpdate)
	{
		this.lastUpdate = lastUpdate;
	}

	public void setIsLike(String isLike)
	{
		this.isLike = isLike;
	}

	/**
	 * Getters return the stored reference as is, so a null field comes back as null.
	 */
	public String getSongCode()
	{
		return this.songCode;
	}

	public String getSongAbbreviation()
	{
		return this.songAbbreviation;
	}

	public String getSongId()
	{
		return this.songId;
	}

	public String getSongTitle()
	{
		return this.songTitle;
	}

	public String getSongTitleUnsigned()
	{
		return this.songTitleUnsigned;
	}

	public String getSongLyric()
	{
		return this.songLyric;
	}

	public String getSongLyricUnsigned()
	{
		return this.songLyricUnsigned;
	}

	public String getMusicTypeId()
	{
		return this.musicTypeId;
	}

	public String getLanguageId()
	{
		return this.languageId;
	}

	public String getStatusId()
	{
		return this.statusId;
	}

	public String getKaraokeTypeId()
	{
		return this.karaokeTypeId;
	}

	public String getMusicianId()
	{
		return this.musicianId;
	}

	public String getSingerId()
	{
		return this.singerId;
	}

	public String getListAlbumId()
	{
		return this.listAlbumId;
	}

	public String getLastUpdate()
	{
		return this.lastUpdate;
	}

	public String getIsLike()
	{
		return this.isLike;
	}

}
