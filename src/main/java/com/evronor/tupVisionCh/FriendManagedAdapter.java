package com.evronor.tupVisionCh;

public class FriendManagedAdapter {

	String rank        ; // friend 순위
	String accountId   ; // accountId
	String profile     ; // 프로필 사진
	String nick        ; // 닉네임
	String score       ; // 스코어
	String roundFlag   ; // 라운딩 가능 유무 플래그
	String ranktype     ; // 본인, 친구 플래그
	String relation    ;
	boolean searchFlag ; // 검색인지 아닌지에 대한 플래그
	
	public FriendManagedAdapter(
			String mRank         ,
			String mAccountId    ,
			String mProfile      ,
			String mNick	     ,
			String mScore        ,
			String mRoundFlag    ,
			String mRanktype     ,
			String mRelation     ,
			boolean mSearchFlag   ){
		this.rank        = mRank        ;
		this.accountId   = mAccountId   ; // accountId
		this.profile     = mProfile     ; // 프로필 사진
		this.nick        = mNick        ; // 닉네임
		this.score       = mScore       ;
		this.roundFlag   = mRoundFlag   ; // 라운딩 가능 유무 플래그
		this.ranktype     = mRanktype     ; // 본인, 친구 플래그
		this.relation    = mRelation    ;
		this.searchFlag   = mSearchFlag   ; // 검색인지 아닌지에 대한 플래그
	}
}
