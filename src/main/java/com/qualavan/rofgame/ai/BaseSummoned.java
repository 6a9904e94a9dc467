/*
 * Runs a summoned creature's life from summon to unsummon. summon() builds its status, weapons and
 * combat links. Each update() first resolves the summoner from summonerId and ends the summon on
 * summoner death, timeout or distance. It then steps a state machine that wanders near the
 * summoner, catches up, fights through BasicCombatAIKU and dies. Subclasses supply createWeapons
 * and initializeStatus, usually by calling basicCreateWeapons and basicInitializeStatus. The
 * summoner's recent positions are sampled into a two-entry list that serves as a teleport point
 * when catching up, and load ends with init to rebuild the combat and wander links.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.effects.SummonEffect;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseSummoned extends BaseCreature implements SummonedCreature
{
	/**
	 * State codes for the update state machine; update starts in INITIAL and moves to WANDERING on
	 * its first pass.
	 */
	static int INITIAL=0, WANDERING=1, RETURN_TO_PEN=2, DYING=3, DEAD=4, COMBAT=5, CATCH_UP=6;
	
	boolean playerAlly;
	boolean specialPlayerAlly = false; //allies who are not brought back to the player like normal summons
	int state, summonerId;
	Entity summoner;
	
	int timeSinceSummonerCUPos = 0; //CU = catch-up
	int timeBetweenSummonerCUPOs = 500;
	/**
	 * Holds at most two sampled summoner positions, oldest first; update adds one each time
	 * timeBetweenSummonerCUPOs of elapsed time passes and drops index 0 when a third arrives.
	 */
	ArrayList<WorldVector3D> summonerCUPosList = new ArrayList<WorldVector3D>();
	int targetId;
	boolean targetFound = false;
	int timeSinceLastTargetSearch;
	float targetSearchRadius = 50;
	AlertWanderAIKU wanderAIKU;
	BasicCombatAIKU combatAIKU;
	
	int summonLevel;
	int summonDuration;
	int timeSinceSummon;
	
	public BaseSummoned()
	{
		playerAlly = true;
		state = INITIAL;
		summonerId = -1;
		wanderAIKU = new AlertWanderAIKU();
		combatAIKU = new BasicCombatAIKU();
		
		// Wander ranges scale from penRadius: a penRadius of 60 gives a wander radius of 6, sight
		// of 20 and hearing of 10.
		wanderAIKU.wanderRadius=penRadius/10.0f; 
		wanderAIKU.sightRadius=penRadius/3.0f;
		wanderAIKU.hearingRadius=penRadius/6.0f;
	}
	/**
	 * Deactivates the creature and leaves a SummonEffect at its current position; update returns
	 * right after each call.
	 */
	public void unsummon(){
		System.out.println("============== UNSUMMON ==============");
		deactivate();
		gameEnv.addObject(new SummonEffect(pos));
	}
	public int getSummonerId(){return summonerId;}
	/**
	 * Order matters here. Weapons must be readied before init reads the melee and ranged slots.
	 * The health, mana and stamina pools are filled only after recalcStatus, so they start at the
	 * level-based maximums. exp and gold are zeroed first and stay zero unless initializeStatus
	 * sets them.
	 */
	public void summon(WorldVector3D initPos, int summonerId, int summonDuration, int summonLevel)
	{
		super.createROFCreature("SUMMONED CREATURE", initPos, new SpawnPointId());
		this.summonerId = summonerId;
		this.summonDuration=summonDuration;
		this.summonLevel=summonLevel;
		status.exp=0;
		status.gold=0;
		createWeapons();
		initializeStatus();
		recalcStatus();
		status.health = status.getMaxHealth();
		status.mana = status.getMaxMana();
		status.stamina = status.getMaxStamina();
		init();
	}
	protected abstract void createWeapons();
	protected abstract void initializeStatus();
	protected void onDeath(Player player){}
	/**
	 * Readies the melee weapon in slot 0 and, when one is given, the ranged weapon in slot 1; init
	 * later looks up both slots. The ranged item is never lootable, and hasRangedWeapon becomes
	 * true only here or by load.
	 */
	protected void basicCreateWeapons(boolean lootable, GameItem meleeWeapon, GameItem rangedWeapon){
		combatAIKU.meleeIdx=0; combatAIKU.rangedIdx=1;
		//melee code
		InventoryItem meleeWeaponItem = status.inventory.addItem(meleeWeapon);
		meleeWeaponItem.lootable = lootable;
		status.inventory.setReadiedItem(combatAIKU.meleeIdx, meleeWeaponItem.inventoryId);
		//ranged code
		if(rangedWeapon!=null){
			combatAIKU.hasRangedWeapon=true;
			InventoryItem rangedWeaponItem = status.inventory.addItem(rangedWeapon);
			rangedWeaponItem.lootable = false;
			status.inventory.setReadiedItem(combatAIKU.rangedIdx, rangedWeaponItem.inventoryId);
		}
	}
	//stats are calculated from level
	protected void basicInitializeStatus(int level){
		status.level = level;
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getTotalDefRating(status.level));
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level));
		status.setBaseAttrib(AttributeEnum.MANA_MAX, GameValues.getCreMP(status.level));
		status.setBaseAttrib(AttributeEnum.STAMINA_MAX, GameValues.getCreSP(status.level));
		status.exp = GameValues.getXP(status.level);
		// Gold is the level's gold per kill scaled by a factor from 0.5 to 1.5 and truncated, so
		// 100 per kill gives 50 to 149.
		status.gold = (int) (GameValues.getGoldPerKill(status.level) * (.5+Math.random()));
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		state = is.readInt();
		summonerId = is.readInt();
		
		combatAIKU.load(is);
		wanderAIKU.load(is);
		
		summonLevel = is.readInt();
		summonDuration = is.readInt();
		timeSinceSummon = is.readInt();
		
		super.load(is);
		init();
	}
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		os.writeInt(summonerId);
		
		combatAIKU.store(os);
		wanderAIKU.store(os);
		
		os.writeInt(summonLevel);
		os.writeInt(summonDuration);
		os.writeInt(timeSinceSummon);
		
		super.store(os);
	}
	/**
	 * Copies animations and weapon ranges into the combat and wander units and points both at this
	 * creature. It needs the melee item readied in slot combatAIKU.meleeIdx, and the ranged slot
	 * only when hasRangedWeapon is set. Melee min range is fixed at 2.5 and ranged min range at
	 * 10.
	 */
	protected void init(){		
		combatAIKU.runAnim=runAnim; combatAIKU.meleeAnim=meleeAnim; combatAIKU.rangedAnim=rangedAnim; combatAIKU.cre=this;
		ReadiedItem meleeRI = status.inventory.getReadiedItem(combatAIKU.meleeIdx); InventoryItem meleeItem = status.inventory.getItemById(meleeRI.inventoryId);
		combatAIKU.meleeMaxRange = meleeItem.info.getActionProps().range; combatAIKU.meleeMinRange=2.5f;
		if(combatAIKU.hasRangedWeapon){
			ReadiedItem rangedRI = status.inventory.getReadiedItem(combatAIKU.rangedIdx); InventoryItem rangedItem = status.inventory.getItemById(rangedRI.inventoryId);
			combatAIKU.rangedMaxRange = rangedItem.info.getActionProps().range; combatAIKU.rangedMinRange=10.0f;
		}
		wanderAIKU.walkAnim=walkAnim; wanderAIKU.isAlert=false; wanderAIKU.cre=this;
		super.init();
	}
	public String getDisplayName(){return name;}
	
	WorldVector3D update_tmpwv1 = new WorldVector3D(), update_tmpwv2 = new WorldVector3D();
	public void update(long timeElapsed, WorldVector3D observer){
		// Looks up the summoner lazily: a missing object, or a type other than 0 or 1, ends the
		// summon at once; type 1 makes this a non-ally and type 0 an ally.
		if(summoner==null){
			ActionObject obj = gameEnv.getObjectById(summonerId);
			
			if(obj==null){
				unsummon();
				return;
			}
			int objType = obj.getType();
			if(objType==1){
				summoner = (Entity) obj;
				this.playerAlly = false;
			}
			else if(objType==0){
				summoner = (Entity) obj;
				this.playerAlly = true;
			}
			else{
				unsummon();
				return;
			}
		}
		// Special allies outlive a dead summoner; all other summons end with it.
		if(summoner.getAIState()==Entity.AI_DEAD && !specialPlayerAlly){
			unsummon();
			return;
		}
		
		float summonerDist = pos.calcDistance(summoner.getPosition());
		timeSinceSummon += timeElapsed;
		if(timeSinceSummon > summonDuration){
			unsummon();
			return;
		}
		// Normal summons stop past 50 units from the summoner; every summon, special or not, stops
		// past 150.
		if(summonerDist > 50 && !specialPlayerAlly){
			deactivate();
			return;
		}
		if(summonerDist > 150){
			deactivate();
			return;
		}
		
		//capture summoner's position over time - used for "teleportation" when summoner is far away when state==CATCH_UP
		timeSinceSummonerCUPos += timeElapsed;
		// Keeping only two readings means a teleport lands where the summoner was one to two
		// sampling intervals ago, rather than on top of it.
		if(timeSinceSummonerCUPos > timeBetweenSummonerCUPOs){
			timeSinceSummonerCUPos=0;
			WorldVector3D posReading = new WorldVector3D(); posReading.setTo(summoner.getPosition());
			summonerCUPosList.add(posReading);
			if(summonerCUPosList.size()>2)
				summonerCUPosList.remove(0);
		}
		
		if(state!=DEAD && state!=DYING)
			if(status.health < 0){
				state = DYING;
				setAnim(dyingAnim);
			}
		
		// Stuck time only accumulates while the creature is meant to move. That means a move
		// modifier of at least zero, a state other than INITIAL, DYING or DEAD, and in COMBAT only
		// while approaching.
		this.timeSinceLastStuckCheck += timeElapsed;
		boolean stuckable = true;
		if(status.getAttrib(AttributeEnum.MOVE_MOD) < 0)
			stuckable=false;
		if(state==COMBAT && combatAIKU.state != BasicCombatAIKU.APPROACH)
			stuckable=false;
		if(state==INITIAL)
			stuckable=false;
		if(state==DYING)
			stuckable=false;
		if(state==DEAD)
			stuckable=false;
		if(!stuckable)
			timeSinceLastStuckCheck=0;
		if(timeSinceLastStuckCheck>timeBetweenStuckChecks && stuckable){
			timeSinceLastStuckCheck=0;
			float dist = lastStuckCheckPos.calcDistance(pos);
			// Repeated stuck checks cycle stuckCount from 0 to 5. The first spins 180 and the
			// third nudges forward 0.1, while the next three do nothing. The count then wraps to
			// 0, so the seventh check spins again, and any movement resets it.
			if(dist<0.01f){
				System.out.println("STUCK " + stuckCount);
				if(stuckCount==0){
					System.out.println("SPIN");
					spin(180);
				}
				else if(stuckCount==2){
					move(0.1f);
					System.out.println("MOVE");
				}
				stuckCount++;
				if(stuckCount>5)
					stuckCount = 0;
			}
			else
				stuckCount = 0;
			lastStuckCheckPos.setTo(pos);
		}
		if(state==INITIAL)
		{
			state=WANDERING;
			wanderAIKU.setToInitState();
		}
		else if(state==CATCH_UP)
		{
			// Chases the summoner's current position. Within 8 it resumes wandering with the pen
			// re-centred on the summoner. Past 30, a normal summon jumps to the oldest sampled
			// position, or to the summoner's own position if nothing is sampled yet.
			moveToTarget(timeElapsed, summoner.getPosition());
			if(summonerDist < 8)
			{
				state=WANDERING;
				wanderAIKU.setToInitState();
				penCenter.setTo(summoner.getPosition());
			}
			if(summonerDist>30 && !specialPlayerAlly){
				System.out.println("CATCH UP TELEPORT (" + ((summonDuration-timeSinceSummon)/1000) + ")");
				if(summonerCUPosList.size()==0)
					pos.setTo(summoner.getPosition());
				else
					pos.setTo(summonerCUPosList.get(0));
			}
		}
		else if(state==WANDERING){
			// Past 15 from the summoner the creature switches to running catch-up, which then
			// holds until it closes within 8.
			if(summonerDist>15){
				state=CATCH_UP;
				setAnim(runAnim);
			}
			else
				wanderAIKU.update(timeElapsed);
			// Targets are searched every 2000 of elapsed time until one is found. An ally scans
			// all objects and keeps the last matching creature within targetSearchRadius. A
			// non-ally goes straight to combat against the player.
			if(!targetFound){
				timeSinceLastTargetSearch += timeElapsed;
				if(timeSinceLastTargetSearch>2000){
					if(playerAlly){
						int objCount = gameEnv.getObjectCount();
						for(int i=0; i<objCount; i++){
							ActionObject targetObj = gameEnv.getObject(i);
							if(targetObj.getType()==1){
								Creature cre = (Creature) targetObj;
								if(cre.isType(0) && cre.getAIState() == 1){
									if(cre.getPosition().calcDistance(pos) < targetSearchRadius){
										targetFound=true;
										targetId=cre.getId();
										state=COMBAT;
										combatAIKU.setToInitState(targetId);
									}
								}
							}
						}
					}
					else{
						targetFound = true;
						state=COMBAT;
						combatAIKU.setToInitState();
					}
					timeSinceLastTargetSearch = 0;
				}
				
			}
		}
		else if(state==COMBAT)
		{
			combatAIKU.update(timeElapsed);
			// The combat unit signals it is done by entering its RETURN_TO_PEN state, which sends
			// this creature back to wandering and reopens the target search.
			if(combatAIKU.state == BasicCombatAIKU.RETURN_TO_PEN){
				state=WANDERING;wanderAIKU.setToInitState();
				setAnim(walkAnim);
				targetFound=false;
			}
		}
		else if(state==RETURN_TO_PEN)
		{
			moveToTarget(timeElapsed, penCenter);
			float penDist = this.pos.calcDistance2D(penCenter);
			if(penDist < 5)
			{
				state = WANDERING;
				wanderAIKU.setToInitState();
			}
		}
		else if(state==DYING)
		{
			// kill runs each frame until dead is set, then the summon ends.
			kill(timeElapsed);
			if(dead)
			{
				state=DEAD;
				setAnim(deadAnim);
				unsummon();
			}
		}
		updateROFCreature(timeElapsed);
	}
	//damage of type 7 is also passed on to the summoner
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg)
	{
		// The summoner's copy uses this creature's position as origin and no backstab, headshot or
		// critical flags; the summon itself still takes the full hit.
		if(def.type==7 && summoner!=null){
			summoner.takeDmg(def, false, false, false, getPosition());
		}
		return super.takeDmg(def, backstab, headshot, critical, dmgOrg);
	}
	public int getAIState(){return 0;}
	public Object getAIStateInfo(){return null;}
	public boolean isType(int type)
	{
		// Type 3 is always true; type 0 is true only for non-allies, and every other case,
		// including type 0 for allies, goes to the superclass.
		if(type==3){return true;}
		else if(type==0 && !playerAlly){return true;}
		else{return super.isType(type);}
	}
	/**
	 * Moves instantly by setting the position, with no pathing or animation.
	 */
	public void moveTo(WorldVector3D newPos){
		pos.setTo(newPos);
	}
}
